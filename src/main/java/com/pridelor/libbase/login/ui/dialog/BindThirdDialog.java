/*
 * Offers WeChat and QQ for a third-party binding and turns the login SDK's result into a
 * LoginParams for the caller. Taps on either button pass one shared 700 ms debounce into
 * startLogin, which first asks LoginManager to start single sign-on and, only if that succeeds,
 * registers a LoginListener. That listener closes the dialog on cancel, error or completion and
 * forwards the outcome to the LoginResultListener given to setCallback. The dialog sits at the
 * bottom of the screen and is widened to the full window width on each resume.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.callback.LoginListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.Map;

public class BindThirdDialog extends BaseDialogFragment {
    public static final long CLICK_INTERVAL_MS = 700;
    public static final String LOG_TAG = "BindThirdDialogTAG";
    /**
     * Set through setCallback before a login finishes; while it is null, results are dropped but
     * the dialog still closes.
     */
    public LoginResultListener callback;
    /**
     * Media of the latest startLogin call, reported to onLoginParams in place of the platform the
     * SDK returns.
     */
    public LOGIN_MEDIA loginMedia;
    /**
     * Shared by both login buttons, so a tap on either one blocks the other; starting at 0 lets
     * the first tap through.
     */
    public long lastClickTime = 0;

    public static BindThirdDialog newInstance() {
        return new BindThirdDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Runs on every resume, so the full width is applied again whenever the dialog comes
            // back to the foreground.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        view.findViewById(R.id.tv_login_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime  = System.currentTimeMillis();
                // ignore repeated clicks within the interval
                if (clickTime - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                // Example: a WeChat tap at 1000 ms stores 1000; a QQ tap at 1500 ms is dropped
                // (500 < 700), and one at 1800 ms starts a login.
                lastClickTime = clickTime;
                startLogin(LOGIN_MEDIA.WEIXIN);
            }
        });
        view.findViewById(R.id.tv_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime  = System.currentTimeMillis();
                if (clickTime - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClickTime = clickTime;
                startLogin(LOGIN_MEDIA.QQ);
            }
        });
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    public final void setupViews() {

    }


    public BindPhoneViewModel viewModel;

    @Override
    public void initData() {
        viewModel = getViewModel(BindPhoneViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_third;
    }
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }



    /**
     * Stores the media before the SSO check so the completion handler can report it; when the
     * check fails the user sees a toast and no listener is registered.
     */
    public final void startLogin(LOGIN_MEDIA loginMedia) {
        QLog.logDebug(LOG_TAG, "login : " + loginMedia.toString());
        this.loginMedia = loginMedia;
        // false when the app for this media is not installed
        boolean supported = LoginManager.getInstance().startSsoLogin(activity, loginMedia);
        if (!supported) {
            ToastUtils2.showShortSafe(activity,"尚未安装此应用！");
            return;
        }
        LoginManager.getInstance().loginWithMedia(activity, loginMedia, new LoginListener() {
            @Override
            public void onStart(LOGIN_MEDIA platform, int action) {
                QLog.logDebug(LOG_TAG,"onStart");
            }

            @Override
            public void onCancel(LOGIN_MEDIA platform) {
                QLog.logDebug(LOG_TAG,"onCancel");
                if (callback != null) {
                    callback.onCancel();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(LOGIN_MEDIA platform, int action, Throwable t) {
                QLog.logDebug(LOG_TAG,"onError : " + t.getMessage());
                if (callback != null) {
                    callback.onError(t, platform);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onComplete(LOGIN_MEDIA platform, int action, Map<String, String> map) {
                QLog.logDebug(LOG_TAG,"onComplete");
                // Missing keys give null; name and icon fall back to empty strings below, while
                // the two ids decide success.
                String name = map.get("name");
                String iconUrl = map.get("iconurl");
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String type = "";
                // The code and plain variants of a media map to the same type, e.g. WEIXIN_CODE
                // gives "wx"; any other platform leaves type empty.
                if (LOGIN_MEDIA.WEIXIN_CODE == platform || LOGIN_MEDIA.WEIXIN == platform) {
                    type = "wx";
                } else if (LOGIN_MEDIA.QQ_CODE == platform || LOGIN_MEDIA.QQ == platform) {
                    type = "qq";
                }
                if (name == null) {
                    name = "";
                }
                if (iconUrl == null) {
                    iconUrl = "";
                }
                // Dismissed before the id check; with an empty openid or unionid the dialog
                // closes and onError is reported.
                dismissAllowingStateLoss();
                if (!TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(openId)) {
                    // Argument order is openid, unionid, icon URL, name, type.
                    LoginParams params = LoginParams.open(openId, unionId, iconUrl, name, type);
                    if (callback != null) {
                        // Reports loginMedia, the button the user tapped, rather than the platform
                        // passed to this method.
                        callback.onLoginParams(params, BindThirdDialog.this.loginMedia);
                    }
                } else if (callback != null) {
                    // Both ids are required; e.g. a result with an openid but an empty unionid
                    // ends here as an IllegalStateException.
                    callback.onError(new IllegalStateException("missing openid or unionid"), platform);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCallback(LoginResultListener callback) {
        this.callback = callback;
    }


    /**
     * Each path of the login listener calls at most one of these: onCancel, onError, or, on a
     * completed result, either onLoginParams or onError.
     */
    public static interface LoginResultListener {
        void onLoginParams(LoginParams params, LOGIN_MEDIA media);
        void onError(Throwable t, LOGIN_MEDIA media);
        void onCancel();
    }
}
