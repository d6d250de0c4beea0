/*
 * Runs the login flow. startLogin launches this activity with a login type. onCreate then either
 * finishes at once or shows a LoginDialog. A chosen media is routed to one-key carrier login, to a
 * third-party sign-in through LoginManager, or to a not-installed message. Both the carrier token
 * and the third-party profile end in LoginViewModel.bindUser, which receives loginType and the
 * static payActivity captured by startLogin. A listener registered in onCreate finishes the
 * activity on any reported success and is removed in onDestroy, and onActivityResult is forwarded
 * so LoginManager can complete the third-party round trip.
 */
package com.pridelor.libbase.login;

import activitystack.ActivityStackManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.callback.LoginListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.utils.CarrierUtils;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    public static final String SPLASH_LOGIN = "splash_login";
    public static final String LOGIN = "login";
    public static final String TAG12 = "LoginActivity";
    public LoginViewModel loginViewModel;
    public OneKeyLoginManager oneKeyLoginManager;
    /**
     * Set only by onMediaSelected just before it dismisses the dialog itself, and cleared by
     * finishIfPending, so a dismissal caused by picking a media does not finish the activity.
     */
    public boolean dialogDismissed;
    /**
     * Read from the "loginType" extra in onCreate. An empty value finishes the activity, and
     * CHECK_USER_ID keeps it open even when already logged in. The value is passed on to
     * notifyLoginStarted and bindUser.
     */
    public String loginType;
    public static final String PAY_LOGIN = "payLogin";
    public static final String CHECK_USER_ID = "checkUserId";
    public static final String CHECK_VIP_LOGIN = "checkVipLogin";
    /**
     * Static, so shared by all instances: each startLogin call overwrites it with the launching
     * PayExecuteActivity or null, and both bind paths pass it to bindUser.
     */
    public static PayExecuteActivity payActivity;
    /**
     * Kept so onDestroy can remove the same listener instance that onCreate registered.
     */
    public LoginManager.LoginListener loginCallback;

    /**
     * The launched instance reads loginType back in onCreate; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    public static void startLogin(Context context, String loginType) {
        if (context instanceof PayExecuteActivity) {
            payActivity = (PayExecuteActivity) context;
        } else {
            payActivity = null;
        }
        // Only the first LoginActivity found in the stack records is finished before the new one
        // starts, so at most one earlier instance is closed per call.
        for (ActivityStackManager.ActivityRecord activityRecord : ActivityStackManager.getInstance().getActivityRecords()) {
            Activity activity = activityRecord.activity.get();
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
                break;
            }
        }

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Dismiss listener of the dialog. A dismissal not flagged by onMediaSelected, such as the user
     * closing the dialog, ends the activity. The flag is reset in either case so the next
     * dismissal is judged on its own.
     */
    private void finishIfPending() {
        if (!dialogDismissed && !isDestroyed()) {
            finish();
        }
        dialogDismissed = false;
    }

    /**
     * When the full_screen_login resource is false, the dialog is dismissed here and the flag
     * stops finishIfPending from closing the activity while the login runs. When it is true, the
     * dialog stays shown.
     */
    private void onMediaSelected(LoginDialog dialog, LOGIN_MEDIA media) {
        if (!getResources().getBoolean(R.bool.full_screen_login)) {
            dialogDismissed = true;
            dialog.dismiss();
        }
        loginWithMedia(media);
    }

    /**
     * DEVICE does nothing and PHONE_ONE_LICK goes to loginOneKey. QQ and WEIXIN reach
     * LoginManager.loginWithMedia only when startSsoLogin returns true; otherwise the last branch
     * reports the app as not installed. Every other media goes straight to LoginManager.
     */
    public final void loginWithMedia(LOGIN_MEDIA media) {
        QLog.logDebug(TAG12, "login : " + media.toString());
        DataSdk.recordViewAsync(this, "lgn_strt");
        if (LOGIN_MEDIA.DEVICE == media) {
            // nothing to do for device login
        } else if (LOGIN_MEDIA.PHONE_ONE_LICK == media) {
            loginOneKey();
        } else if ((LOGIN_MEDIA.QQ != media && LOGIN_MEDIA.WEIXIN != media) || LoginManager.getInstance().startSsoLogin(this, media)) {
            notLeavingApp = false;
            // Callbacks close the activity only when full_screen_login is false, except onFinish,
            // which closes it in both layouts; a successful sign-in reaches bindUser through
            // onComplete.
            LoginManager.getInstance().loginWithMedia(this, media, new LoginListener() {
                @Override
                public void onStart(LOGIN_MEDIA loginMedia, int requestType) {
                    QLog.logDebug(TAG12, "onCancel");
                    LoginManager.getInstance().notifyLoginStarted(loginType);
                    boolean fullScreenLogin = getResources().getBoolean(R.bool.full_screen_login);
                    if (!fullScreenLogin) {
                        if (!isDestroyed()) {
                            finish();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (!isDestroyed()) {
                        finish();
                    }
                }

                @Override
                public void onComplete(LOGIN_MEDIA loginMedia, int requestType, Map<String, String> map) {
                    QLog.logDebug(TAG12, "onComplete");
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("type", loginMedia.toString());
                    DataSdk.recordEvent(LoginActivity.this, "lgn_suc", param);
                    // Any of these map keys may be absent; loginWithOpenId turns a missing name or
                    // icon into an empty string.
                    String name = map.get("name");
                    String iconurl = map.get("iconurl");
                    String openid = map.get("openid");
                    String unionid = map.get("unionid");
                    // WEIXIN or WEIXIN_CODE gives "wx" and QQ or QQ_CODE gives "qq"; any other
                    // media leaves the type empty.
                    String type = "";
                    if (LOGIN_MEDIA.WEIXIN_CODE == loginMedia || LOGIN_MEDIA.WEIXIN == loginMedia) {
                        type = "wx";
                    } else if (LOGIN_MEDIA.QQ_CODE == loginMedia || LOGIN_MEDIA.QQ == loginMedia) {
                        type = "qq";
                    }
                    loginWithOpenId(name, iconurl, openid, unionid, type);
                }

                @Override
                public void onError(LOGIN_MEDIA loginMedia, int requestType, Throwable throwable) {
                    QLog.logDebug(TAG12, "onError : " + throwable.getMessage());
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("msg", throwable.getMessage());
                    DataSdk.recordEvent(LoginActivity.this, "lgn_e", param);
                    // Besides the toast, the error goes to LoginManager listeners and to crash
                    // reporting wrapped in SSOLoginError.
                    LoginManager.getInstance().notifyLoginError(throwable);
                    CrashReportHelper.reportCaughtException(new SSOLoginError("第三方登录异常 : " + throwable.getMessage()));
                    ToastUtils2.showShortSafe(LoginActivity.this, throwable.getMessage());
                    boolean fullScreenLogin = getResources().getBoolean(R.bool.full_screen_login);
                    if (!fullScreenLogin) {
                        if (!isDestroyed()) {
                            finish();
                        }
                    }
                }

                @Override
                public void onCancel(LOGIN_MEDIA loginMedia) {
                    QLog.logDebug(TAG12, "onStart");
                }
            });
        } else {
            // notifyLoginStarted is still called here, before the toast and the lgn_e event with
            // msg not_installed. The activity then finishes regardless of the full-screen setting.
            LoginManager.getInstance().notifyLoginStarted(loginType);
            ToastUtils2.showShortSafe(this, "尚未安装此应用！");
            HashMap<String, Object> param = new HashMap<>();
            param.put("msg", "not_installed");
            DataSdk.recordEvent(this, "lgn_e", param);
            finish();
        }
    }

    /**
     * Each call builds a new OneKeyLoginManager and replaces the field, which the LoginManager
     * success listener later uses to close the auth page. The carrier name is saved right after
     * startOneKeyLogin is called.
     */
    public final void loginOneKey() {
        notLeavingApp = false;
        oneKeyLoginManager = new OneKeyLoginManager(this);
        TokenResultListener mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                Log.d(TAG12, "onTokenSuccess");
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();

                try {
                    JSONObject js = new JSONObject(result);
                    String clientCode = js.optString("code");
                    String token = js.optString("token");//仅当errorCode=600000时有token
                    // Only this exact code with a non-empty token leads to loginWithToken. Any
                    // other code in a parsable result leaves the auth page open with just the
                    // loading indicator hidden.
                    if ("600000".equals(clientCode) && !TextUtils.isEmpty(token)) {
                        QLog.logDebug(TAG12, "登录成功, 拿到token ");
                        oneKeyLoginManager.getAuthHelper().quitLoginPage();
                        loginWithToken(token);
                    }
                } catch (JSONException e) {
                    // An unparsable result closes the auth page without starting a bind.
                    QLog.logDebug(TAG12, "一键登录登录失败 : " + e.getMessage());
                    e.printStackTrace();
                    oneKeyLoginManager.getAuthHelper().quitLoginPage();
                }
            }

            @Override
            public void onTokenFailed(String result) {
                // A failed token request falls back to BindPhoneActivity with the LOGIN type, then
                // hides the loading indicator and closes the auth page.
                Log.d(TAG12, "onTokenFailed : " + result);
                OneKeyLoginManager.getErrorMessage(result);
                BindPhoneActivity.start(LoginActivity.this, LOGIN);
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                oneKeyLoginManager.getAuthHelper().quitLoginPage();
            }
        };
        oneKeyLoginManager.startOneKeyLogin(mTokenListener, LOGIN);
        CarrierUtils.saveCarrierName(oneKeyLoginManager.getAuthHelper().getCurrentCarrierName());
    }

    @Override
    public void finish() {
        // Every finish path, including the ones inside the callbacks, passes through here, so
        // notLeavingApp is cleared before the activity closes.
        notLeavingApp = false;
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets LoginManager deliver results of third-party sign-ins that used this
        // activity as host.
        LoginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Touching outside the window finishes the activity.
        setFinishOnTouchOutside(true);
        loginViewModel = getViewModel(LoginViewModel.class);
        boolean login = UserInfoManager.getInstance().isLogin();
        loginType = getIntent().getStringExtra("loginType");

        // Called with the raw extra before the empty check, so it also runs with a null or empty
        // value.
        LoginManager.getInstance().setAccessToken(loginType);

        // Ends here without showing the dialog and before the LoginManager listener is registered,
        // so loginCallback stays null on this path.
        if (TextUtils.isEmpty(loginType)) {
            QLog.logDebug(TAG12, "orderNum : 获取orderNum异常");
            if (!isDestroyed()) {
                finish();
            }
            return;
        }

        QLog.logDebug(TAG12, "isLogin : " + login);


        DataSdk.recordViewAsync(this, "ct_lg_create");
        // A logged-in user closes the page at once unless the type is CHECK_USER_ID; the listener
        // below is still registered in that case.
        if (login && !CHECK_USER_ID.equals(loginType)) {
            if (!isDestroyed()) {
                finish();
            }
        } else {
            LoginDialog dialog = LoginDialog.newInstance(loginType);
            // The lambda captures dialog so onMediaSelected can dismiss this same instance.
            dialog.setLoginListener((media) -> onMediaSelected(dialog, media));
            dialog.setDismissListener(this::finishIfPending);
            dialog.show(getSupportFragmentManager(), "loginDialog");
        }

        // Any successful login reported through LoginManager closes the one-key auth page, if one
        // was opened, and then this activity. The isFinishing check avoids a second finish().
        // Removed in onDestroy.
        LoginManager.getInstance().addLoginListener(loginCallback = new LoginManager.LoginListener() {

            // onStart and onError are left empty; only a success closes the activity.
            @Override
            public void onStart(String type) {

            }

            @Override
            public void onSuccess(String type) {
                if (oneKeyLoginManager != null) {
                    if (oneKeyLoginManager.getAuthHelper() != null) {
                        oneKeyLoginManager.getAuthHelper().quitLoginPage();
                    }
                }
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Shares its tail with loginWithOpenId: both show the uploading indicator unless the activity
     * is finishing, and both pass the same loginType and payActivity to bindUser. They differ only
     * in the LoginParams built.
     */
    public final void loginWithToken(String token) {
        QLog.logDebug(TAG12, "phoneOneClickLoginUindUser");
        if (!isFinishing()) {
            showUploading();
        }
        LoginParams params = LoginParams.token(token);
        loginViewModel.bindUser(this, payActivity, loginType, params);
    }


    public final void loginWithOpenId(String nickname, String headimgurl, String openid, String unionid, String type) {
        QLog.logDebug(TAG12, "登录成功bindUuidAndUnionId");
        if (!isFinishing()) {
            showUploading();
        }
        // A null nickname or headimgurl becomes an empty string. openid, unionid and type are
        // passed as received, so type can be empty for media other than QQ and WeChat.
        LoginParams params = LoginParams.open(openid, unionid, headimgurl == null ? "" : headimgurl, nickname == null ? "" : nickname, type);
        loginViewModel.bindUser(this, payActivity, loginType, params);
    }

    @Override
    public String getPagePrefix() {
        return "登录页面";
    }

    @Override
    public String getPageSuffix() {
        return "LoginActivity";
    }

    @Override
    public String getPageId() {
        return getResources().getString(R.string.alarm_login);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so LoginManager stops calling finish on this
        // instance; on the empty loginType path null is passed.
        LoginManager.getInstance().removeLoginListener(loginCallback);
    }
}
