/*
 * Bottom-anchored, full-width sheet where the user picks a third-party login (WEIXIN, QQ or
 * WEIXIN_CODE) or cancels. Every choice goes through loginWith, which first requires the privacy
 * agreement: when agreed is false it stores the choice in pendingMedia and opens an
 * AgreementDialog, whose onAgree resumes through startLogin. Once agreed, loginWith checks
 * installation, runs startLogin and notifies loginListener. startLogin hands the media to
 * LoginManager and, on onComplete, turns the returned fields into LoginParams for
 * viewModel.bindUser. The error, cancel and finish callbacks decide whether the sheet closes, and
 * code-based media keep it open on error or cancel.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.callback.LoginListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.blankj.utilcode.util.DebouncingUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他登录方式(第三方登录)
 */
public class OtherLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "OtherLoginDialog";
    /**
     * Optional. It is notified only by loginWith after a login starts, and not when a login is
     * resumed from the agreement dialog.
     */
    public OnLoginListener loginListener;

    /**
     * Seeded from the "agree" argument in onViewCreated and set to true by onAgree.
     */
    public boolean agreed;
    /**
     * currentMedia is the last media that passed loginWith's agreement gate. pendingMedia holds a
     * choice that is waiting for agreement and is cleared once onAgree uses it.
     */
    public LOGIN_MEDIA currentMedia, pendingMedia;
    /**
     * Fetched from the activity scope in initData. loginWithParams dereferences it, so initData
     * must have run before a login completes.
     */
    public LoginViewModel viewModel;

    /**
     * The flag travels in the arguments under "agree" and is read back in onViewCreated.
     */
    public static OtherLoginDialog newInstance(boolean agreed) {
        OtherLoginDialog dialog = new OtherLoginDialog();
        dialog.putBooleanArg("agree", agreed);
        return dialog;
    }

    /**
     * On agree, something happens only when pendingMedia is non-null. In that case agreed becomes
     * true, startLogin runs on it directly (skipping loginWith's install check and the
     * loginListener call), pendingMedia is cleared and this sheet closes. Refusing leaves the
     * sheet open and pendingMedia still set until the next tap overwrites it.
     */
    public final void showAgreementDialog() {
        AgreementDialog dialog = AgreementDialog.newInstance(AgreementDialog.typeLogin);
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                if (pendingMedia != null) {
                    agreed = true;
                    startLogin(pendingMedia);
                    pendingMedia = null;
                    dismiss();
                }
            }

            @Override
            public void onRefuse() {
                //不操作
            }
        });
        // Shown on the activity's fragment manager rather than this sheet's child manager.
        dialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_other_login;
    }

    @Override
    public void initData() {
        viewModel = getActivityViewModel(LoginViewModel.class);
    }

    @Override
    public String getPageName() {
        return "其他登录方式弹窗";
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the window to full width on every resume; combined with the BOTTOM gravity,
        // the sheet spans the bottom of the screen. This is skipped when there is no Dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets agreed to the argument value each time the view is created, so an acceptance
        // given through onAgree does not survive view recreation.
        agreed = getBooleanArg("agree", false);
        initViews();
        view.findViewById(R.id.ll_login_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_login_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_login_qrcode).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public final void initViews() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Drops rapid repeat taps on a view before any branch runs.
        if (!DebouncingUtils.isValid(v)) {
            return;
        }
        if (id == R.id.tv_cancel) {
            this.dismissAllowingStateLoss();
        } else if (id == R.id.ll_login_wx) {
            loginWith(LOGIN_MEDIA.WEIXIN);
        } else if (id == R.id.ll_login_qq) {
            loginWith(LOGIN_MEDIA.QQ);
        } else if (id == R.id.ll_login_qrcode) {
            loginWith(LOGIN_MEDIA.WEIXIN_CODE);
        }
    }

    /**
     * Entry point for each media choice. Example: with agreed false, a QQ tap stores QQ in
     * pendingMedia, shows the agreement and returns without logging in. With agreed true, QQ or
     * WEIXIN go through startSsoLogin as an install check; a false result toasts and stops,
     * otherwise startLogin runs and loginListener receives the media.
     */
    public final void loginWith(LOGIN_MEDIA media) {
        //判断是否已同意隐私政策
        if (!agreed) {
            this.pendingMedia = media;
            showAgreementDialog();
            return;
        }

        QLog.logDebug(TAG, "login : " + media.toString());
        currentMedia = media;
        // The return value is treated as "app installed". Code media skip this check here,
        // as they do in startLogin.
        boolean isInstalled = LOGIN_MEDIA.QQ_CODE == currentMedia || LOGIN_MEDIA.WEIXIN_CODE == currentMedia
                || LoginManager.getInstance().startSsoLogin(activity, currentMedia);
        if (!isInstalled) {
            ToastUtils2.showShortSafe(activity, "尚未安装此应用！");
            return;
        }
        // startLogin makes its own startSsoLogin call for non-code media before it logs in.
        startLogin(currentMedia);
        if (loginListener != null) {
            loginListener.onLoginMedia(media);
        }
    }

    /**
     * Records the lgn_strt view, then takes one of three branches. DEVICE does nothing. Code
     * media, or media where startSsoLogin returns true, start loginWithMedia with the callbacks
     * below. Anything else toasts, records lgn_e with msg not_installed and closes the sheet.
     */
    public final void startLogin(LOGIN_MEDIA media) {
        QLog.logDebug(TAG, "login : " + media.toString());
        DataSdk.recordViewAsync(activity, "lgn_strt");
        if (LOGIN_MEDIA.DEVICE == media) {

        } else if (LOGIN_MEDIA.QQ_CODE == media || LOGIN_MEDIA.WEIXIN_CODE == media
                || LoginManager.getInstance().startSsoLogin(activity, media)) {
            LoginManager.getInstance().loginWithMedia(activity, media, new LoginListener() {
                @Override
                public void onComplete(LOGIN_MEDIA media, int code, Map<String, String> optionals) {
                    QLog.logDebug(TAG, "onComplete");

                    // Records lgn_suc tagged with the media name before reading the returned
                    // fields.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", media.toString());
                    DataSdk.recordEvent(activity, "lgn_suc", map);
                    // A key missing from optionals yields null. loginWithParams blanks only
                    // iconurl and name; openid and unionid pass through as given.
                    String iconUrl = optionals.get("iconurl");
                    String openid = optionals.get("openid");
                    String unionid = optionals.get("unionid");
                    String username = optionals.get("name");
                    // Stays empty for any media outside the WEIXIN and QQ families.
                    String type = "";
                    if (LOGIN_MEDIA.WEIXIN_CODE == media || LOGIN_MEDIA.WEIXIN == media) {
                        type = "wx";
                    } else if (LOGIN_MEDIA.QQ_CODE == media || LOGIN_MEDIA.QQ == media) {
                        type = "qq";
                    }
                    loginWithParams(username, iconUrl, openid, unionid, type);
                }

                @Override
                public void onError(LOGIN_MEDIA media, int code, Throwable throwable) {
                    // Logs the failure, records lgn_e with the message, reports an SSOLoginError
                    // and toasts the message. getMessage is called on throwable, so it must be
                    // non-null.
                    QLog.logDebug(TAG, "onError : " + throwable.getMessage());

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("msg", throwable.getMessage());
                    DataSdk.recordEvent(activity, "lgn_e", map);

                    CrashReportHelper.reportCaughtException(new SSOLoginError("第三方登录异常 : " + throwable.getMessage()));
                    ToastUtils2.showShortSafe(activity, throwable.getMessage());

                    //微信二维码页面，不关闭，其他关闭
                    if (!(media == LOGIN_MEDIA.QQ_CODE || media == LOGIN_MEDIA.WEIXIN_CODE)) {
                        dismiss();
                    }
                }

                @Override
                public void onStart(LOGIN_MEDIA media, int code) {
                    QLog.logDebug(TAG, "onStart");
                }

                @Override
                public void onCancel(LOGIN_MEDIA media) {
                    QLog.logDebug(TAG, "onCancel");
                    //微信二维码页面，不关闭，其他关闭
                    if (!(media == LOGIN_MEDIA.QQ_CODE || media == LOGIN_MEDIA.WEIXIN_CODE)) {
                        dismiss();
                    }
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            });
        } else {
            ToastUtils2.showShortSafe(activity, "尚未安装此应用！");
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", "not_installed");
            DataSdk.recordEvent(activity, "lgn_e", map);
            dismiss();
        }
    }

    /**
     * Shows the uploading state, then binds through the view model with a null second argument and
     * the string "login". A null iconUrl or username becomes "", so a result with no name sends
     * username "".
     */
    public final void loginWithParams(String username, String iconUrl, String openid, String unionid, String type) {
        QLog.logDebug(TAG, "登录成功bindUuidAndUnionId");
        showUploading();
        LoginParams params = LoginParams.open(openid, unionid, iconUrl == null ? "" : iconUrl, username == null ? "" : username, type);
        viewModel.bindUser(activity, null, "login", params);
    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Receives the media that loginWith started a login with.
     */
    public interface OnLoginListener {
        void onLoginMedia(LOGIN_MEDIA media);
    }
}
