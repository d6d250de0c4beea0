/*
 * Builds a scan-to-pay dialog that fetches two QR payloads, one from the wx endpoint and one from
 * the ali endpoint, for the cached order number and vip type. It encodes each payload into a
 * bitmap, lets the user switch between them and saves the shown one to the gallery. onCreateDialog
 * builds the Dialog itself, inflates the layout and calls onViewReady, which binds the views and
 * starts both requests; then it fixes the width. The wxSelected flag is shared state: it decides
 * which bitmap is shown, which config the switch applies next, and which bitmap and file-name
 * prefix saveQrCode uses. Saving runs from bitmap to an app-specific PNG, then a copy into public
 * Pictures, then a media scan, then a toast on the main thread.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DisplayUtil;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import qrcode.QrCodeEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;

import ApiService.HttpClient;

import request.ApiRequest;

import app.common.AppExecutors;

/**
 * VIP扫码支付
 */
public class QrcodePayDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Log tag for every QLog call in this class.
     */
    public final static String    TAG                    = QrcodePayDialog.class.getSimpleName();
    public              ImageView qrCodeView;
    public              String    vipType;
    public              Bitmap wxBitmap;
    public              TextView  titleTextView;
    public              TextView  changeTextView;
    public              TextView  tipsTextView;
    public              Bitmap    aliBitmap;
    public              Dialog dialog;
    /**
     * Starts true to match the wx bitmap being placed in qrCodeView when its request succeeds;
     * applyPayMethod flips it.
     */
    public              boolean   wxSelected           = true; // 默认显示微信

    /**
     * Applied when switching to wx; the button text names ali, the method the next tap switches
     * to.
     */
    public final PayMethodConfig wxConfig = new PayMethodConfig(
        R.string.pay_qrcode_wx,
        R.drawable.qrcode_wx,
        R.string.pay_qrcode_wx_tips,
        R.drawable.qnet_pay_ic_ali,
        R.string.pay_qrcode_ali_btn);
    /**
     * Mirror of wxConfig: ali title, icon and tips, with a button that names wx.
     */
    public final PayMethodConfig aliConfig = new PayMethodConfig(
        R.string.pay_qrcode_ali,
        R.drawable.qnet_pay_ic_ali,
        R.string.pay_qrcode_ali_tips,
        R.drawable.qrcode_wx,
        R.string.pay_qrcode_wx_btn);
    /**
     * Invoked only from notifyCallback, after the wx bitmap has been created.
     */
    public PayCallback payCallback;

    public static QrcodePayDialog newInstance(String vipType) {
        QrcodePayDialog dialog = new QrcodePayDialog();
        // Kept in the fragment arguments under "vipTypeNum"; onViewReady reads it back and both
        // requests send it.
        dialog.putStringArg("vipTypeNum", vipType);
        return dialog;
    }

    @Override
    public String getPageName() {
        return "扫码支付弹窗";
    }

    public final int getContentLayoutId() {
        return R.layout.dialog_qrcode_pay;
    }

    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        // Read before the requests start, because both send vipType as a parameter.
        vipType = getStringArgOrNull("vipTypeNum");
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        TextView tvSaveCode = rootView.findViewById(R.id.tv_save_code);
        titleTextView = rootView.findViewById(R.id.tv_title);
        tipsTextView = rootView.findViewById(R.id.tv_tips);
        qrCodeView = rootView.findViewById(R.id.iv_qr_code);
        changeTextView = rootView.findViewById(R.id.tv_change);
        View layoutChange = rootView.findViewById(R.id.layout_change);
        if (layoutChange != null) {
            layoutChange.setOnClickListener(this);
        }
        if (tvSaveCode != null) {
            tvSaveCode.setOnClickListener(this);
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        // When called from onCreateDialog, dialog was assigned just before, so this branch runs.
        if (null != dialog) {
            // 控制Dialog的取消事件,设置为true之后，Dialog能被返回事件取消
            setCancelable(true);
        }
        //生成微信二维码
        requestWxQrCode();
        //生成支付宝二维码
        requestAliQrCode();
    }

    /**
     * 切换支付方式
     */
    public final void applyPayMethod(PayMethodConfig config) {
        // Switching in either direction is blocked with a toast until the ali bitmap exists;
        // wxSelected then stays unchanged.
        if (aliBitmap == null) {
            ToastUtils2.postLongIfAlive(activity, getString(R.string.pay_qrcode_ali_error));
            return;
        }
        if (titleTextView != null) {
            titleTextView.setText(config.titleRes);
            Drawable iconDrawable = ContextCompat.getDrawable(activity, config.iconRes);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        if (tipsTextView != null) {
            tipsTextView.setText(config.tipsRes);
        }
        if (changeTextView != null) {
            changeTextView.setText(config.buttonRes);
        }

        // Flipped after the labels so the flag now names the method just applied: from true with
        // aliConfig it becomes false, and aliBitmap is shown.
        wxSelected = !wxSelected;
        Bitmap targetBitmap = wxSelected ? wxBitmap : aliBitmap;
        // If the target bitmap is still null, the image is left as it was.
        if (qrCodeView != null && targetBitmap != null) {
            qrCodeView.setImageBitmap(targetBitmap);
        }
    }

    /**
     * 保存到相册
     * Returns false when nothing was copied.
     */
    public boolean saveImageToGallery(Context context, File sourceFile) {
        try {
            if (!sourceFile.exists()) return false;
            // From Android 10 the copy goes through MediaStore, under Pictures/MyApp, instead of a
            // direct file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 通过 MediaStore 写入
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, sourceFile.getName());
                // Fixed to PNG, which matches what saveBitmapToFile writes.
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");

                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    // Both streams are closed even if the copy throws; the exception then reaches
                    // the outer catch.
                    try (OutputStream os = context.getContentResolver().openOutputStream(uri);
                         InputStream is = new FileInputStream(sourceFile)) {
                        byte[] buffer = new byte[4096];
                        int length;
                        while ((length = is.read(buffer)) != -1) {
                            os.write(buffer, 0, length);
                        }
                        os.flush();
                    }
                } else {
                    // A null uri means no gallery entry was created, so nothing is copied.
                    return false;
                }
            } else {
                // 传统存储逻辑
                File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Same file name in public Pictures; FileOutputStream truncates any existing file
                // with that name.
                File targetFile = new File(pictureDir, sourceFile.getName());

                try (InputStream is = new FileInputStream(sourceFile);
                     OutputStream os = new FileOutputStream(targetFile)) {
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }

                // 扫描媒体文件，通知系统
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(targetFile));
                context.sendBroadcast(scanIntent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通知系统扫描文件
     */
    public final void scanMediaFile(String filePath) {
        // 根据后缀判断类型，默认image/*
        String mimeType = "image/*";
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
            default:
                break;
        }

        // The scan is asynchronous; onMediaScanned runs when it completes and posts the success
        // toast to the main thread.
        MediaScannerConnection.scanFile(
            activity, // Context
            new String[]{filePath}, // 文件路径
            new String[]{mimeType}, // 指定 MIME 类型
            this::onMediaScanned // 扫描完成后的回调
        );
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in onViewReady route here.
        int id = v.getId();
        if (id == R.id.tv_save_code) {
            saveQrCode();
        } else if (id == R.id.layout_change) {
            // Passes the config of the method not currently shown, so each tap toggles.
            applyPayMethod(wxSelected ? aliConfig : wxConfig);
        } else if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Stored in the field before onViewReady runs, which that method checks.
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        inflater = LayoutInflater.from(requireContext());
        // Inflated with a null root because the dialog sets the content itself; the width is
        // therefore set on the window below.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(this.getContentLayoutId(), null);

        // View binding and both network requests start during dialog creation, before the dialog
        // is shown.
        this.onViewReady(dialogView, savedInstanceState);

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // 300 dp converted to pixels for the current density; only the width is changed.
        final int windowWidth = DisplayUtil.dpToPx(activity, 300.0F);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = windowWidth;
        window.setAttributes(windowParams);

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getGravity() {
        // Keeps the dialog centered; overrides the base class value.
        return Gravity.CENTER;
    }

    // --- 内部类/接口定义 ---
    public interface PayCallback {
        void onPayFinished();
    }

    /**
     * Holds the resource ids for one payment method: title text with icon on the left, tips text,
     * and the label of the switch button.
     */
    public static class PayMethodConfig {
        @StringRes   public int             titleRes;
        @DrawableRes public int             iconRes;
        @StringRes   public int             tipsRes;
        @DrawableRes public int altIconRes;
        @StringRes   public int             buttonRes;

        public PayMethodConfig(int title, int icon, int tips, int altIcon, int button) {
            titleRes = title;
            iconRes = icon;
            tipsRes = tips;
            this.altIconRes = altIcon;
            buttonRes = button;
        }
    }

    private void showSaveSuccess() {
        // Uses the host activity as context, so it must be attached.
        Context context = activity;
        ToastUtils2.showShortSafe(context, context.getResources().getString(R.string.save_success));
    }

    /**
     * 通知回调
     */
    public final void notifyCallback(String orderNumber) {

        // Does nothing when no callback is set.
        if (payCallback != null) {
            payCallback.onPayFinished();
        }
    }

    /**
     * 保存当前二维码到相册
     */
    public final void saveQrCode() {
        // Nothing happens if the activity is finishing. If there is no bitmap yet, or the file
        // write or the gallery copy fails, it returns without any message.
        Activity hostActivity = activity;
        // Nothing happens without a live host activity.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            String path = null;
            // Saves whichever bitmap is currently selected; if it has not arrived yet, path stays
            // null and the method returns.
            Bitmap bitmap = wxSelected ? wxBitmap : aliBitmap;
            if (bitmap != null) {
                path = saveBitmapToFile(bitmap);
            }
            if (path == null) {
                return;
            }
            File file = new File(path);
            if (!saveImageToGallery(activity, file)) {
                return;
            }
            // The scan is given the app-specific file's path; its completion triggers the success
            // toast.
            scanMediaFile(path);
        }
    }

    /**
     * 生成微信二维码
     */
    public final void requestWxQrCode() {
        ((ApiRequest) HttpClient.request("api/v1/goWxPayQrCode")
            .retryCount(0)
            .params("orderNum", PayCache.getInstance().getString("ORDER_NUM"))
            .params("vipTypeNum", vipType))
            .execute(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                // Only logs; the QR view stays empty and no message is shown.
                @Override
                public void onError(ApiException apiException) {
                    QLog.logDebug(TAG, "createWxQrcode onError : " + apiException.getMessage());
                    int code = apiException.getCode();
                    String message = apiException.getMessage();
                }

                @Override
                public void onSuccess(String s) {
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        int code = json.getInt("code");
                        String message = json.getString("message");
                        if (code == 607) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils2.showShortSafe(activity, message);
                                QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
                            }
                        } else if (code == 600) {
                            final JSONObject data = json.getJSONObject("data");
                            String orderNum = data.getString("orderNum");
                            String qrContent = data.getString("qrContent");
                            QLog.logError(TAG, "createWxQrcode--onSuccess---orderNum=" + orderNum + "--qrContent=" + qrContent);

                            if (!TextUtils.isEmpty(qrContent)) {
                                // Encoded with QrCodeEncoder using the given size and black color.
                                wxBitmap = QrCodeEncoder.createQrCode(qrContent, 600, Color.parseColor("#000000"));
                                if (wxBitmap != null) {
                                    // The wx success is the only path that notifies the callback;
                                    // its bitmap is shown at once because wx is the default.
                                    notifyCallback(orderNum);
                                    if (qrCodeView != null) qrCodeView.setImageBitmap(wxBitmap);

                                }
                            }
                        } else {
                            QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
                        }
                    } catch (JSONException e) {
                        // getInt and getString throw on missing keys, so a partial response lands
                        // here and no bitmap is set.
                        e.printStackTrace();
                    }
                }
            }) {

            });
    }

    /**
     * 生成支付宝二维码
     */
    public final void requestAliQrCode() {
        ((ApiRequest) HttpClient.request("api/v1/goAliPayQrCode")
            .retryCount(0)
            .params("orderNum", PayCache.getInstance().getString("ORDER_NUM"))
            .params("vipTypeNum", vipType))
            .execute(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                @Override
                public void onError(ApiException apiException) {
                    // Only logs; aliBitmap stays null, so applyPayMethod keeps rejecting switches.
                    QLog.logDebug(TAG, "createAliQrcode onError : " + apiException.getMessage());
                    int code = apiException.getCode();
                    String message = apiException.getMessage();
                }

                @Override
                public void onSuccess(String s) {
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        int code = json.getInt("code");
                        String message = json.getString("message");
                        if (code == 607) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils2.showShortSafe(activity, message);
                                QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
                            }
                        } else if (code == 600) {
                            final JSONObject data = json.getJSONObject("data");
                            String orderNum = data.getString("orderNum");
                            // This response carries the payload under "qrCode", not "qrContent" as
                            // in the wx response.
                            String qrCode = data.getString("qrCode");
                            QLog.logError(TAG, "createAliQrcode=" + orderNum + "--qrCode=" + qrCode);
                            if (!TextUtils.isEmpty(qrCode)) {
                                // Only stored, not shown; it appears when the user switches
                                // methods.
                                aliBitmap = QrCodeEncoder.createQrCode(qrCode, 600, Color.parseColor("#000000"));
                            }
                        } else {
                            QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
                        }
                    } catch (JSONException e) {
                        // A parse failure leaves aliBitmap null.
                        e.printStackTrace();
                    }
                }
            }) {

            });
    }

    /**
     * Writes to the app-specific external Pictures/qrcode folder with a name such as
     * wx_qrcode_<millis>.png. It returns the absolute path, or null on any exception.
     */
    public final String saveBitmapToFile(Bitmap bitmap) {
        try {
            // 使用应用专用目录
            File saveDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qrcode");
            if (!saveDir.exists()) {
                // The result of mkdirs is not checked; a missing folder surfaces as an exception
                // when the stream opens, and null is returned.
                saveDir.mkdirs();
            }

            String fileName = (wxSelected ? "wx_qrcode_" : "ali_qrcode_") + System.currentTimeMillis() + ".png";
            File file = new File(saveDir, fileName);

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The quality argument has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // Closes the stream even when compress or flush throws.
                fos.close();
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void openBrowser(String url) {
        // Returns early when detached, so requireActivity below does not throw.
        if (getActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    // 在 MediaScannerConnection 完成后的回调
    private void onMediaScanned(String path, Uri uri) {
        // 在主线程提示
        new AppExecutors().getMainThread().execute(() -> {
            // Runs once per completed scan, which starts only after a successful gallery copy.
            showSaveSuccess();
        });
    }

}
