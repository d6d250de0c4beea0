/*
 * Shows an avatar loaded from a URL full screen and lets the user replace it or save it to the
 * device gallery. Replacing opens SelectHeadFragment, whose "select_head" result carries a base64
 * image and a crop path; the image is uploaded to the user info endpoint and shown in place.
 * Saving uses the crop path if set, else the preview URL; a URL that LoginCommonUtils.isHttpUrl
 * accepts is first downloaded to app external files, then copied into public Pictures, and a media
 * scan callback shows the success toast. Closing sends "preview_head", carrying the crop path only
 * when the latest upload succeeded.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.utils.LoginCommonUtils;
import com.pridelor.libbase.login.view.ToastHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;
import httpcallback.HttpCallback;

import RequestHolder.ApiCall;

import app.common.DataBindingConfig;
import app.common.ViewType;

public class PreviewHeadFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = PreviewHeadFragment.class.getSimpleName();
    public String previewUrl;
    /**
     * Bundle key written by newInstance and read back in onViewCreated.
     */
    private static final String ARG_URL = "url";
    public ImageSelectViewModel viewModel;

    public static PreviewHeadFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        PreviewHeadFragment fragment = new PreviewHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView() {
        viewModel = getOwnViewModel(ImageSelectViewModel.class);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_preview_head,
                ViewType.VIEW_TYPE_12, viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle so that a back press goes through closePreview and still
        // delivers the "preview_head" result before popping.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closePreview();
            }
        });
        Bundle args = getArguments();
        // Without arguments the preview closes at once, before any image is loaded or any listener
        // is set.
        if (args == null) {
            closePreview();
            return;
        }
        previewUrl = args.getString(ARG_URL);
        ShapeableImageView ivHead = view.findViewById(R.id.iv_preview_head);
        Glide.with(activity).load(previewUrl).into(ivHead);
        tipsView = view.findViewById(R.id.tv_preview_head_tips);
        view.findViewById(R.id.layout_root).setOnClickListener(this);
        View iv_preview_close = view.findViewById(R.id.iv_preview_close);
        iv_preview_close.setOnClickListener(this);

        // Pushes the close button below the status bar; the cast needs the button's parent to give
        // it MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_preview_close.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        iv_preview_close.setLayoutParams(layoutParams);
        view.findViewById(R.id.tv_update_head).setOnClickListener(this);
        view.findViewById(R.id.tv_save_head).setOnClickListener(this);
        // Receives the picker's result. On cancel both strings arrive empty, so uploadHead returns
        // early and cropHeadPath becomes empty, which makes getPreviewPath fall back to
        // previewUrl. The saving flag is reset here even if a save was running.
        getParentFragmentManager().setFragmentResultListener("select_head", this, (key, bundle) -> {
            saving = false;
            base64Url = bundle.getString("base64Url");
            cropHeadPath = bundle.getString("cropHeadPath");
            uploadHead(base64Url);
            setBackgroundColorAll(ContextCompat.getColor(activity, R.color.login_color_white_F0F1F3));
            Bitmap bitmap = LoginCommonUtils.decodeBase64Bitmap(base64Url);
            if (bitmap != null) {
                ivHead.setImageBitmap(bitmap);
            }
        });
        // Runs once per view creation; until it answers, avatarLimited stays false and selecting
        // is allowed.
        checkHeadLimit();
    }

    /**
     * Base64 image from the last "select_head" result; it is only passed to uploadHead and decoded
     * for display.
     */
    public String base64Url = "";
    /**
     * Local file of the last crop; preferred over previewUrl for saving and returned on close when
     * headUpdated is true.
     */
    public String cropHeadPath;
    /**
     * Set while a save runs so saveHead ignores repeated taps.
     */
    public boolean saving = false;
    /**
     * Reflects only the most recent upload response and decides whether closePreview returns the
     * crop path.
     */
    public boolean headUpdated = false;

    /**
     * A result is always sent, as an empty bundle unless headUpdated is true, so the listener can
     * tell a changed avatar from a plain close.
     */
    public final void closePreview() {
        Bundle result = new Bundle();
        if (headUpdated) {
            result.putString("cropHeadPath", cropHeadPath);
        }
        getParentFragmentManager().setFragmentResult("preview_head", result);
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update_head) {
            openSelectHead();
        } else if (v.getId() == R.id.iv_preview_close) {
            closePreview();
        } else if (v.getId() == R.id.tv_save_head) {
            saveHead();
        }
    }

    /**
     * 保存头像
     */
    public final void saveHead() {
        // Ignores repeated save taps while a save is running. The flag is cleared once the save
        // finishes.
        if (saving) {
            return;
        }
        saving = true;
        // Returns the crop path after a selection, otherwise the original URL.
        String saveUrl = getPreviewPath();
        if (TextUtils.isEmpty(saveUrl)) {
            saving = false;
            return;
        }
        // The download path is asynchronous and clears saving in its callbacks; a local path is
        // saved synchronously and cleared right away.
        if (LoginCommonUtils.isHttpUrl(saveUrl)) {
            downloadHead(saveUrl);
        } else {
            saveImage(saveUrl);
            saving = false;
        }
    }

    /**
     * 下载到应用外部文件目录
     */
    public final void downloadHead(String url) {
        // A millisecond timestamp keeps rapid saves from sharing a name, and the "_crop.jpg"
        // suffix makes saveImageToGallery pick image/jpeg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        String data = dateFormat.format(Calendar.getInstance().getTime()) + "_crop.jpg";
        File destFile = new File(activity.getExternalFilesDir(null), data);

        LoginCommonUtils.downloadFile(url, destFile, new HttpCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void update(long read, long count, boolean done) {

            }

            @Override
            public void onComplete(String result) {
                // An empty result ends the save quietly, without a toast.
                if (TextUtils.isEmpty(result)) {
                    saving = false;
                    return;
                }
                saveImage(result);
                saving = false;
            }

            @Override
            public void onError(ApiException e) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ToastUtils2.showShortSafe(activity, "下载失败");
                saving = false;
            }
        });
    }


    public final void saveImage(String saveUrl) {
        // A finishing or missing activity stops the save before any copy is made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //保存到系统相册外部目录
        File sourceFile = new File(saveUrl);
        saveImageToGallery(activity, sourceFile);
        if (gallerySaveFailed) {
            ToastUtils2.showShortSafe(activity, "保存失败");
            return;
        }
        // This scans the source path, not the gallery copy. The success toast comes from the scan
        // callback once the copy succeeded.
        scanMediaFile2(saveUrl);

    }

    /**
     * Reset at the start of each saveImageToGallery call and read immediately after it by
     * saveImage.
     */
    private boolean gallerySaveFailed = false;

    /**
     * Copies sourceFile into the public Pictures directory. A missing source, a failed MediaStore
     * insert or any exception (printed) is recorded in gallerySaveFailed.
     */
    public void saveImageToGallery(Context context, File sourceFile) {
        gallerySaveFailed = false;
        try {
            if (!sourceFile.exists()) {
                gallerySaveFailed = true;
                return; // 源文件不存在
            }
            // API 29 is Android 10, where files go through MediaStore rather than a direct path.
            if (Build.VERSION.SDK_INT >= 29) {
                // Android 10+ 使用MediaStore API
                ContentValues values = new ContentValues();
                String fileName = sourceFile.getName();
                // The type defaults to WebP and is chosen by extension, case-insensitively:
                // "x_crop.JPG" gives image/jpeg and "x.png" gives image/png.
                String mimeType = "image/webp";

                if (fileName.toLowerCase().endsWith(".jpg") ||
                        fileName.toLowerCase().endsWith(".jpeg")) {
                    mimeType = "image/jpeg";
                } else if (fileName.toLowerCase().endsWith(".png")) {
                    mimeType = "image/png";
                }

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                // Places the copy under Pictures/MyApp in shared storage.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/MyApp");

                // A null Uri means the row could not be created and is recorded as a failure.
                Uri uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (uri != null) {
                    try (OutputStream os = context.getContentResolver().openOutputStream(uri);
                         InputStream is = new FileInputStream(sourceFile)) {

                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            os.write(buffer, 0, bytesRead);
                        }
                        os.flush();
                    }
                } else {
                    gallerySaveFailed = true;
                }
            } else {

                // Before API 29 the file is written directly to public Pictures under the source
                // file's name; FileOutputStream overwrites an existing file of that name.
                File pictures = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                File destFile = new File(pictures, sourceFile.getName());
                try (InputStream is = new FileInputStream(sourceFile);
                     OutputStream os = new FileOutputStream(destFile)) {

                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }
                // The scan broadcast makes the copied file visible to gallery apps on these older
                // versions.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(destFile));
                context.sendBroadcast(scanIntent);

            }
        } catch (Exception e) {
            // Any exception, including I/O errors during the copy, ends up as a failure toast in
            // saveImage.
            e.printStackTrace();
            gallerySaveFailed = true;
        }
    }

    /**
     * 扫描保存的文件
     */
    public final void scanMediaFile2(String savePath) {
        String mimeType = "image/webp";
        String format = savePath.substring(savePath.lastIndexOf(".") + 1).toLowerCase();
        switch (format) {
            case "png":
                mimeType = "image/png";
                break;
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
            default:
                mimeType = "image/*";
        }
        // The scan callback is posted to the main thread before the toast is shown.
        MediaScannerConnection.scanFile(activity, new String[]{savePath}, new String[]{mimeType},
                (String path, Uri uri) -> {
                    // 刷新完成，可获取资源URI
                    new app.common.AppExecutors().getMainThread().execute(this::showSaveSuccess);
                });
    }

    private void showSaveSuccess() {
        // Cancels any toast currently showing so the success message appears at once.
        ToastUtils2.cancelToast();
        ToastUtils2.showShortSafe(activity, activity.getResources().getString(R.string.save_success));
    }

    public final String getPreviewPath() {
        if (!TextUtils.isEmpty(cropHeadPath)) {
            return cropHeadPath;
        } else {
            return previewUrl;
        }

    }

    /**
     * Set from the "avatarLimited" field of the changeLimit response.
     */
    public boolean avatarLimited;
    public TextView tipsView;

    public final void openSelectHead() {
        // A bound phone number is required before the avatar can be changed.
        if (!LoginCommonUtils.hasPhoneNumber()) {
            ToastHelper.create(activity).setMessage(
                    getResources().getString(R.string.login_unbind_phone_tips)).setDuration(2000L).show();
            return;
        }
        if (avatarLimited) {
            ToastUtils2.postShort(activity, getString(R.string.update_head_times_tips));
            return;
        }
        SelectHeadFragment fragment = SelectHeadFragment.newInstance();
        // Added on top of the preview rather than replacing it, so the preview stays underneath;
        // SelectHeadFragment pops this entry when it returns its result.
        getParentFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.slide_in_bottom,
                0,
                R.anim.fade_in,
                R.anim.slide_out_bottom
        ).add(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * 上传头像
     */
    public final void uploadHead(String base64) {
        try {
            // An empty string, as sent on cancel, makes no request.
            if (TextUtils.isEmpty(base64)) {
                return;
            }
            // Both callbacks call releaseUploadingView, so the uploading view is cleared whatever
            // the outcome.
            showUploading();
            ApiCall request = ApiService.HttpClient.post("/api/v1/user/updateInfo");
            JSONObject params = new JSONObject();
            params.put("avatar", base64);
            // The nickname is sent empty together with the avatar.
            params.put("nickname", "");
            request.upJson(params.toString());
            request.execute(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                @Override
                public void onError(ApiException e) {
                    QLog.logError(TAG, "uploadHead--error=" + e.getMessage());
                    releaseUploadingView();
                    headUpdated = false;
                }

                @Override
                public void onSuccess(String content) {
                    QLog.logError(TAG, "uploadHead--result=" + content);
                    releaseUploadingView();
                    try {
                        JSONObject jo = new JSONObject(content);
                        int resultCode = jo.getInt("code");
                        String message = jo.getString("message");
                        // Only the latest upload counts: code 600 sets headUpdated and any other
                        // code clears it. onError clears it too. On 600 the cached user info
                        // icon points at the local crop path.
                        headUpdated = resultCode == 600;
                        // Every code shows the server message; only 600 also points the cached
                        // user icon at the local crop file.
                        if (resultCode == 607) {
                            ToastUtils2.showShortSafe(activity, message);
                        } else if (resultCode == 602) {
                            ToastUtils2.showShortSafe(activity, message);
                        } else if (resultCode == 600) {
                            ToastUtils2.showShortSafe(activity, message);
                            if (!TextUtils.isEmpty(cropHeadPath)) {
                                UserInfoManager.getInstance().getUserInfo().setIconUrl(cropHeadPath);
                            }
                        } else {
                            ToastUtils2.showShortSafe(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }) {
            });
        } catch (Exception ignored) {
        }
    }

    public final void checkHeadLimit() {
        try {
            String savePath = "/api/v1/user/changeLimit";
            // retry(0) makes a single attempt, and enqueue runs it asynchronously.
            ApiService.HttpClient.get(savePath).retry(0).enqueue(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                @Override
                public void onSuccess(String content) {
                    QLog.logError(TAG, "checkCount--result=" + content);
                    try {
                        JSONObject jo = new JSONObject(content);
                        int resultCode = jo.getInt("code");
                        // Only code 600 reads the data object. tipsContent is overwritten with
                        // avatarLimitDesc, so the tip shows the avatar text, and it is applied
                        // only when that text is non-empty and the view exists.
                        if (resultCode == 600) {
                            JSONObject dataJson = jo.getJSONObject("data");
                            int nicknameUsed = (Integer) dataJson.get("nicknameUsed");
                            int nicknameLimit = (Integer) dataJson.get("nicknameLimit");
                            boolean isNickNameLimit = (boolean) dataJson.get("nicknameLimited");
                            String tipsContent = (String) dataJson.get("nicknameLimitDesc");
                            int avatarUsed = (Integer) dataJson.get("avatarUsed");
                            int avatarLimit = (Integer) dataJson.get("avatarLimit");
                            avatarLimited = (boolean) dataJson.get("avatarLimited");
                            tipsContent = (String) dataJson.get("avatarLimitDesc");
                            if (!TextUtils.isEmpty(tipsContent) && tipsView != null) {
                                tipsView.setText(tipsContent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(ApiException e) {
                    // Errors are only logged, so avatarLimited and the tip keep their earlier
                    // values.
                    QLog.logError(TAG, "checkCount--error=" + e.getMessage());

                }
            }) {
            });
        } catch (Exception ignored) {
        }
    }
}
