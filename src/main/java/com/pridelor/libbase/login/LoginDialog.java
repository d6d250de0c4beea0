/*
 * Shows the login choice dialog, picking its theme, width and layout from the type argument, the
 * full_screen_login flag and the developer_path string. onCreateDialog builds the Dialog, stores
 * it in the dialog field and then runs onViewReady, which looks up optional views, routes their
 * clicks to onClick and loads the last-used login type. A login option click records the chosen
 * LOGIN_MEDIA and hands it to loginListener, but most options first require the agreement check
 * box. When the box is unselected, AgreementDialog is shown, and its onAgree resumes the stored
 * choice. Dismissal clears loginListener and fires dismissListener once.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.event.LabelStrings;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.event.LoginEventReporter;
import com.pridelor.libbase.login.utils.AuthUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utilcode.util.ClickGuard;
import com.pridelor.libbase.utils.DisplayUtil;
import com.pridelor.libbase.utils.PackageUtils;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;

import ApiService.HttpClient;

public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = LoginDialog.class.getSimpleName();
    /**
     * Read from R.bool.full_screen_login in onCreateDialog before getLayoutId2 runs; getLayoutId2
     * and onStart both depend on it already being set.
     */
    public boolean fullScreen;
    /**
     * Assigned in onCreateDialog before onViewReady is called, because onViewReady sets
     * cancelability and the key listener only when this field is non-null.
     */
    public Dialog dialog;

    public interface LoginMediaListener {
        void onLoginMediaSelected(LOGIN_MEDIA media);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Copied from the "type" argument; the values compared here are splash_login, login, payLogin
     * and checkVipLogin, which choose the layout, cancelability, back key handling and what the
     * close button does.
     */
    public String type;
    /**
     * Pending choice kept so AgreementDialog's onAgree can deliver it once the user agrees; it is
     * cleared after that delivery.
     */
    public LOGIN_MEDIA loginMedia;
    public LoginMediaListener loginListener;
    public DismissListener dismissListener;

    public TextView tipText;
    public View wxLastView;
    public View qqLastView;
    public View phoneLastView;
    public View qrcodeLastView;
    /**
     * Agreement state lives in this button's selected flag. onViewReady uses it without a null
     * check, so every layout must contain R.id.check_box.
     */
    public AppCompatImageButton checkBox;
    /**
     * Never created in this class; LoginCountDownTimer.onFinish reads it and cancels it after
     * dismissing, so it must be set before that timer finishes.
     */
    public LoginCountDownTimer timer;

    /**
     * Passes type through the argument bundle under the key "type", where onCreateDialog and
     * onViewReady read it back.
     */
    public static LoginDialog newInstance(String type) {
        LoginDialog dialog = new LoginDialog();
        dialog.putStringArg("type", type);
        return dialog;
    }


    /**
     * Chooses a layout in priority order: splash_login type first, then the full-screen flag (with
     * an installer-specific variant and a /qnet variant), then per-developer_path layouts, falling
     * back to dialog_login. For example, type login with fullScreen false and developer_path
     * /mengtuapp yields dialog_login_mengtu.
     */
    public final int getLayoutId2() {
        if ("splash_login".equals(type)) {
            return R.layout.dialog_login_splash;
        } else if (fullScreen) {
            // The installer package is checked before developer_path, so a match here wins over
            // the /qnet layout.
            final String installer = PackageUtils.getInstallerPackageName(activity);
            if ("com.zhuoyi.appstore.lite".equals(installer)) {
                return R.layout.dialog_login_full_screen_hmos;
            }
            final String developPath = getString(R.string.developer_path);
            switch (developPath) {
                case "/qnet":
                    return R.layout.dialog_login_full_screen_qnet;
                default:
                    return R.layout.dialog_login_full_screen;
            }
        } else {
            final String developPath = getString(R.string.developer_path);
            switch (developPath) {
                case "/fingerpixel": {
                    return R.layout.dialog_login_finger;
                }
                case "/mengtuapp": {
                    return R.layout.dialog_login_mengtu;
                }
            }
            return R.layout.dialog_login;
        }
    }

    /**
     * Branch order decides the window. splash_login or fullScreen wins over any developer_path, so
     * a full-screen /wind build still gets the full-width theme instead of the 330 dp one. Each
     * branch runs onViewReady before setContentView, after the dialog field is set.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        type = getStringArgOrNull("type");
        String developPath = getString(R.string.developer_path);
        fullScreen = getResources().getBoolean(R.bool.full_screen_login);
        if ("splash_login".equals(type) || fullScreen) {
            dialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
            requireActivity().getLayoutInflater();
            View myView = LayoutInflater.from(requireContext()).inflate(getLayoutId2(), null);
            onViewReady(myView, savedInstanceState);
            dialog.setContentView(myView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Only layouts that contain status_bar_view get it passed to ImmersionBar; the other
            // layouts skip this step.
            statusBarView = myView.findViewById(R.id.status_bar_view);
            if (statusBarView  != null) {
                ImmersionBar
                        .setStatusBarView(this, statusBarView);
            }
        } else if ("/wind".equals(developPath)) {
            dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
            requireActivity().getLayoutInflater();
            View myView = LayoutInflater.from(requireContext()).inflate(getLayoutId2(), null);
            onViewReady(myView, savedInstanceState);
            dialog.setContentView(myView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Only /wind gets a fixed width, converted from dp by DisplayUtil; every other branch
            // uses MATCH_PARENT.
            params.width = DisplayUtil.dpToPx(activity, 330.0F);
            window.setAttributes(params);
        } else if ("/fingerpixel".equals(developPath) || "/mengtuapp".equals(developPath)) {
            dialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
            requireActivity().getLayoutInflater();
            View myView;
            if ("/mengtuapp".equals(developPath)) {
                myView = LayoutInflater.from(requireContext()).inflate(getLayoutId2(), null);
            } else {
                myView = LayoutInflater.from(requireContext()).inflate(getLayoutId2(), null);
            }
            onViewReady(myView, savedInstanceState);
            dialog.setContentView(myView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Same optional status_bar_view handling as the full-screen branch.
            statusBarView = myView.findViewById(R.id.status_bar_view);
            if (statusBarView  != null) {
                ImmersionBar
                        .setStatusBarView(this, statusBarView);
            }
        } else {
            // Every other developer_path falls through to a bottom-sheet theme at full width, with
            // no status bar view handling.
            dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
            requireActivity().getLayoutInflater();
            View myView = LayoutInflater.from(requireContext()).inflate(getLayoutId2(), null);
            onViewReady(myView, savedInstanceState);
            dialog.setContentView(myView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Only /wind is centred, matching its fixed-width window; every other path sits at the bottom.
     */
    @Override
    public int getGravity() {
        String developPath = getString(R.string.developer_path);
        if ("/wind".equals(developPath)) {
            return Gravity.CENTER;
        } else {
            return Gravity.BOTTOM;
        }
    }

    /**
     * Both listeners are dropped after dismissal, so dismissListener runs at most once for each
     * time it is set.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.loginListener != null) {
            this.loginListener = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    /**
     * Dark status bar font is used for fingerpixel, mengtuapp and full-screen builds; a
     * splash_login dialog with fullScreen false on another path uses the full-screen theme but
     * does not get it.
     */
    @Override
    public void onStart() {
        super.onStart();
        String developPath = getString(R.string.developer_path);
        if ("/fingerpixel".equals(developPath) || "/mengtuapp".equals(developPath) || fullScreen) {
            setStatusBarDarkFont();
        }
    }

    @Override
    public String getPageName() {
        return "登录弹窗";
    }

    public void setLoginListener(LoginMediaListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The state-loss variant lets LoginCountDownTimer.onFinish close the dialog even after the
     * host has saved its state.
     */
    public void dismissPopup() {
        dismissAllowingStateLoss();
    }

    public final void openBrowser(String url) {
        if (requireActivity() == null)
            return;
        BrowserActivity.launch(requireActivity(), url);
    }

    /**
     * Every looked-up view except check_box is null-checked, so one handler serves all layout
     * variants. The last-login markers are found before loadLastLoginType runs, because
     * updateLastLoginView writes to them, immediately when a cached value exists.
     */
    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        type = getStringArgOrNull("type");
        ImageView dismissButton = rootView.findViewById(R.id.iv_dismiss);
        TextView feedTextView = rootView.findViewById(R.id.tv_feed);
        View weiXinLoginItem = rootView.findViewById(R.id.layout_login_item_wx);
        View qqLoginItem = rootView.findViewById(R.id.layout_login_item_qq);
        TextView qqLoginTextView = rootView.findViewById(R.id.tv_login_qq);
        TextView weiXinLoginTextView = rootView.findViewById(R.id.tv_login_weixin);
        TextView serviceTextView = rootView.findViewById(R.id.tv_login_service);
        TextView privacyTextView = rootView.findViewById(R.id.tv_login_private);
        TextView btTextView = rootView.findViewById(R.id.tv_device_login);
        View qrcodeButton = rootView.findViewById(R.id.qnet_qrcode_login);
        View phoneButton = rootView.findViewById(R.id.qnet_phone_one_click_login);
        tipText = rootView.findViewById(R.id.tv_login_tip);
        wxLastView = rootView.findViewById(R.id.tv_login_wx_last);
        qqLastView = rootView.findViewById(R.id.tv_login_qq_last);
        phoneLastView = rootView.findViewById(R.id.tv_login_phone_last);
        qrcodeLastView = rootView.findViewById(R.id.tv_login_qrcode_last);

        loadLastLoginType();
        if (qrcodeButton != null) {
            qrcodeButton.setOnClickListener(this);
        }
        if (phoneButton != null) {
            phoneButton.setOnClickListener(this);
        }

        if (btTextView != null) {
            btTextView.setOnClickListener(this);
        }

        LinearLayout agreement = rootView.findViewById(R.id.layout_agree);
        if (agreement != null) {
            agreement.setOnClickListener(this);
        }
        checkBox = rootView.findViewById(R.id.check_box);
        // Tapping the box only flips its selected flag; no event is recorded and no login starts.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        if (dismissButton != null) {
            dismissButton.setOnClickListener(this);
        }
        if (privacyTextView != null) {
            privacyTextView.setOnClickListener(this);
        }
        if (serviceTextView != null) {
            serviceTextView.setOnClickListener(this);
        }
        if (qqLoginTextView != null) {
            qqLoginTextView.setOnClickListener(this);
        }
        if (weiXinLoginTextView != null) {
            weiXinLoginTextView.setOnClickListener(this);
        }

        if (feedTextView != null) {
            feedTextView.setOnClickListener(this);
        }
        if (weiXinLoginItem != null) {
            weiXinLoginItem.setOnClickListener(this);
        }
        if (qqLoginItem != null) {
            qqLoginItem.setOnClickListener(this);
        }
        // Only type login can be cancelled; every other type stays up until one of its buttons
        // closes it.
        if (dialog != null) {
            setCancelable("login".equals(type));
            // Consumes back presses for payLogin and checkVipLogin; for other types the key passes
            // on to the dialog's default handling.
            dialog.setOnKeyListener(this::isBackBlocked);
        }
    }

    private boolean isBackBlocked(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("payLogin".equals(type) || "checkVipLogin".equals(type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * ClickGuard rejects a click before any branch runs, so rejected clicks record nothing. Most
     * login options follow one pattern: record a view event, remember loginMedia, then deliver it
     * only if the agreement box is selected.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (!ClickGuard
                .isValidClick(v)) {
            return;
        }


        if (viewId == R.id.qnet_qrcode_login) {
            DataSdk.recordViewAsync(activity, "ct_lg_cqr");

            loginMedia = LOGIN_MEDIA.WEIXIN_CODE;
            if (checkAgreementChecked()) {
                if (loginListener != null) {
                    loginListener.onLoginMediaSelected(loginMedia);
                }
            }


        } else if (viewId == R.id.qnet_phone_one_click_login) {
            // Phone one-click skips the agreement check and leaves loginMedia unchanged,
            // delivering PHONE_ONE_LICK directly.
            DataSdk.recordViewAsync(activity, "ct_lg_cph");
            if (loginListener != null) {
                loginListener.onLoginMediaSelected(LOGIN_MEDIA.PHONE_ONE_LICK);
            }

        } else if (viewId == R.id.tv_device_login) {
            // Device login records no view event, unlike the other login options.
            loginMedia = LOGIN_MEDIA.DEVICE;
            if (checkAgreementChecked()) {
                if (loginListener != null) {
                    loginListener.onLoginMediaSelected(loginMedia);
                }
            }
        } else if (viewId == R.id.iv_dismiss) {
            // For payLogin and checkVipLogin the close button opens a confirmation instead of
            // closing right away.
            if ("payLogin".equals(type) || "checkVipLogin".equals(type)) {
                showBindVipDialog(getContext());
            } else {
                dismissAllowingStateLoss();
            }
        } else if (viewId == R.id.tv_login_private) {
            // Privacy, terms and feedback all open BrowserActivity and call resetBaseActivityFlag;
            // feedback resets before opening, the other two after.
            LoginEventReporter.getInstance().reportSettingItemClick(requireActivity(), LabelStrings.SettingsLabels.PRIVACY);
            openBrowser(BrowserActivity.PRIVACY_URL);
            resetBaseActivityFlag();
        } else if (viewId == R.id.tv_login_service) {
            LoginEventReporter.getInstance().reportSettingItemClick(requireActivity(), LabelStrings.SettingsLabels.TERMS);
            openBrowser(BrowserActivity.TERMS_URL);
            resetBaseActivityFlag();
        } else if (viewId == R.id.tv_login_qq || viewId == R.id.layout_login_item_qq) {
            DataSdk.recordViewAsync(activity, "ct_lg_cqq");
            loginMedia = LOGIN_MEDIA.QQ;
            if (checkAgreementChecked()) {
                if (loginListener != null) {
                    loginListener.onLoginMediaSelected(loginMedia);
                }
            }
        } else if (viewId == R.id.tv_login_weixin || viewId == R.id.layout_login_item_wx) {
            DataSdk.recordViewAsync(activity, "ct_lg_cwx");
            loginMedia = LOGIN_MEDIA.WEIXIN;
            if (checkAgreementChecked()) {
                if (loginListener != null) {
                    loginListener.onLoginMediaSelected(loginMedia);
                }
            }
        } else if (viewId == R.id.tv_feed) {
            LoginEventReporter.getInstance().reportSettingItemClick(activity, LabelStrings.SettingsLabels.FEEDBACK);
            resetBaseActivityFlag();
            openBrowser(BrowserActivity.FEEDBACK_URL);
        } else if(viewId == R.id.layout_agree){
            checkBox.setSelected(!checkBox.isSelected());
        }
    }

    /**
     * Returns the box state. When it is false, AgreementDialog is also opened and may deliver
     * loginMedia later through onAgree, so callers set loginMedia before calling.
     */
    public final boolean checkAgreementChecked() {
        boolean isChecked = checkBox.isSelected();
        if (!isChecked) {
            showAgreementDialog();
        }
        return isChecked;
    }

    public final void showAgreementDialog() {
        // onAgree selects the box, delivers the pending loginMedia once and then clears it, so a
        // later agree with no new click sends nothing; onRefuse changes nothing.
        AgreementDialog dialog = AgreementDialog.newInstance(AgreementDialog.typeLogin);
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                checkBox.setSelected(true);
                if (loginMedia != null && loginListener != null) {
                    loginListener.onLoginMediaSelected(loginMedia);
                    loginMedia = null;
                }
            }

            @Override
            public void onRefuse() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    /**
     * Acts only when the host is a BaseActivity; with any other host, or none, nothing changes.
     */
    public void resetBaseActivityFlag() {
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseActivity ){
            BaseActivity baseActivity = (BaseActivity)activity;
            baseActivity.notLeavingApp = false;
        }
    }

    /**
     * A null context returns silently. The prompt cannot be cancelled by back or an outside touch,
     * so a button must be pressed. The positive one only closes the prompt and keeps the login
     * dialog; the negative one calls notifyLoginStarted with the current type and closes both.
     */
    public void showBindVipDialog(Context context) {
        if (context == null) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.title(0, context.getResources().getString(R.string.dialog_bind_vip_title));
        dialog.message(0, context.getResources().getString(R.string.dialog_bind_vip_hint), null);
        dialog.positiveButton(0, context.getResources().getString(R.string.dialog_bind_vip_sure),
                clickedDialog -> dismissDialog(dialog));
        dialog.negativeButton(0, context.getResources().getString(R.string.dialog_bind_vip_cancel),
                clickedDialog -> {
                    LoginManager.getInstance().notifyLoginStarted(type);
                    dialog.dismiss();
                    if (!isDetached()) {
                        dismiss();
                    }
                    // MaterialDialog callbacks are Kotlin functions returning Unit, so the Java
                    // lambda returns null.
                    return null;
                });
        dialog.show();
    }

    /**
     * Same Unit-returning shape, used as the positive button's callback.
     */
    private Unit dismissDialog(MaterialDialog dialog) {
        dialog.dismiss();
        return null;
    }

    /**
     * A cached value from AuthUtils is used directly; the server is asked only when it is empty,
     * with retries disabled. Errors are only logged, and no marker is updated.
     */
    public final void loadLastLoginType() {
        String lastLoginType = AuthUtils.getLastLoginType();
        if (!TextUtils.isEmpty(lastLoginType)) {
            updateLastLoginView();
        } else {
            HttpClient.get("/api/v1/user/last-login-type")
                    .retryCount(0)
                    .execute(new ApiObserver<QApiResult<String>, String>(
                            new AppConfigCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    QLog.logError(TAG, "getLastLogin=" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Only a code of 600 leads to saving; any other code
                                        // leaves the cache empty, so the next dialog asks again.
                                        if (jsonObject.getInt("code") == 600) {
                                            JSONObject dataObject = jsonObject.getJSONObject("data");
                                            // third_party saves the platform string as sent, phone
                                            // saves PHONE_LOGIN, and any other loginType saves an
                                            // empty string, which counts as no cache on the next
                                            // load.
                                            String result = "";
                                            String loginType = (String) dataObject.get("loginType");
                                            if ("third_party".equals(loginType)) {
                                                result = (String) dataObject.get("platform");
                                            } else if ("phone".equals(loginType)) {
                                                result = "PHONE_LOGIN";
                                            }

                                            AuthUtils.saveLastLoginType(result);
                                            updateLastLoginView();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ApiException e) {
                                    QLog.logError(TAG, "error=" + e.getMessage());
                                }
                            }) {
                    });
        }
    }

    /**
     * Hides all four markers first, then shows the one matching the uppercased stored type, so a
     * platform saved as "wx" still matches WX. An empty string matches no case and leaves all of
     * them hidden. A null value makes the switch throw after the hiding, and the empty catch
     * absorbs it.
     */
    public final void updateLastLoginView() {
        try {
            String type = AuthUtils.getLastLoginType();
            if (!TextUtils.isEmpty(type)) {
                type = type.toUpperCase();
            }
            wxLastView.setVisibility(View.GONE);
            qqLastView.setVisibility(View.GONE);
            phoneLastView.setVisibility(View.GONE);
            qrcodeLastView.setVisibility(View.GONE);
            switch (type) {
                case "WX":
                    wxLastView.setVisibility(View.VISIBLE);
                    break;
                case "QQ":
                    qqLastView.setVisibility(View.VISIBLE);
                    break;
                case "PHONE_LOGIN":
                case "ONE_CLICK_LOGIN":
                    phoneLastView.setVisibility(View.VISIBLE);
                    break;
                case "QRCODE":
                    qrcodeLastView.setVisibility(View.VISIBLE);
                    break;
            }

            //判断是否显示上次登录方式文字提示
            boolean notAppName = !this.getResources().getString(R.string.app_name).equals(tipText.getText().toString());
            // The tip is replaced only while it does not read app_name and a type is known; a tip
            // already showing app_name is kept as it is.
            if (notAppName && !TextUtils.isEmpty(type)) {
                tipText.setText(this.getResources().getString(R.string.login_center_tips_last));
            }
        } catch (Exception e) {

        }
    }
}
