/*
 * Central entry point for account login: a process-wide singleton that keeps the application
 * context in a static field, sets up MMKV and the SSO layer in initialize, and, unless disabled,
 * asks the server whether the stored session is still bound to this device. A login request goes
 * from loginWithMedia through toSsoMedia into SsoLogin, and each SsoLogin callback is mapped back
 * with toLoginMedia before it reaches the caller's listener. The login and logout listener lists
 * live on the instance and are fanned out by the notify methods. The QQ and WeChat key methods
 * read app string resources and hand them to SsoConfig.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.gatewayauth.PrivacyDialogActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.CheckLoginValidBean;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLogin;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;

import ApiService.HttpClient;

public class LoginManager {

    public static final String TAG = "LoginManager";

    /**
     * Set by initialize and initWithConfig; until then getLoginTypeName returns an empty string.
     */
    public static Context appContext;

    public static boolean initialized;

    /**
     * Static, so setDisabled on any instance changes it for all of them. It must be set before
     * initialize to stop the validity check and callback registration there, and it also turns the
     * IfEnabled key methods into no-ops.
     */
    public static boolean disabled;

    /**
     * Static as well, so setLoginPath writes one process-wide value even though it is called on an
     * instance.
     */
    public static String loginPath = "/api/v1/user/login";

    /**
     * Not synchronized, so adding, removing and notifying should stay on one thread.
     */
    public ArrayList<LogoutListener> logoutListeners = new ArrayList<>();

    public ArrayList<LoginListener> loginListeners = new ArrayList<>();

    public UserInfoPageStarter userInfoPageStarter;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String accessToken;

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        LoginManager.disabled = disabled;
    }

    public LoginManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization makes that creation happen once.
     */
    public static class LoginManagerHolder {
        public static final LoginManager INSTANCE = new LoginManager();

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.getInstance();
    }

    public interface LogoutListener {
        void onSuccess();
    }

    public interface LoginListener {

        void onStart(String packageName);

        void onError(Throwable e);

        void onSuccess(String tipMsg);
    }

    public interface LoginCallback {

        void onCancel();

        void onError(Throwable e);

        boolean onSuccess(String data);
    }

    /**
     * Null is ignored. The same listener can be added twice and is then notified twice, while
     * remove takes out only the first occurrence.
     */
    public void addLoginListener(LoginListener l) {
        if (l != null) {
            loginListeners.add(l);
        }
    }

    public void removeLoginListener(LoginListener l) {
        if (l != null) {
            loginListeners.remove(l);
        }
    }

    public ArrayList<LoginListener> getLoginListeners() {
        return loginListeners;
    }

    /**
     * Iterates the live list, so a listener must not add or remove login listeners from inside its
     * callback, or the ArrayList iterator throws ConcurrentModificationException.
     */
    public void notifyLoginSuccess(String tipMsg) {
        for (LoginListener item : loginListeners) {
            if (item != null) {
                item.onSuccess(tipMsg);
            }
        }
    }


    public void notifyLoginError(Throwable e) {
        for (LoginListener item : loginListeners) {
            if (item != null) {
                item.onError(e);
            }
        }
    }

    public void notifyLoginStarted(String packageName) {
        for (LoginListener item : loginListeners) {
            if (item != null) {
                item.onStart(packageName);
            }
        }
    }

    public interface UserInfoPageStarter {

        void startPage(Context context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void preInit(Context context) {

    }

    /**
     * The order matters: context and MMKV first, then SSO setup, and only then the disabled check.
     * A disabled manager still has working SSO but skips everything after it.
     */
    public static void initialize(Context context) {
        appContext = context;
        MMKV.initialize(appContext);
        final Context application = context.getApplicationContext();
        // SsoLogin is given the application context rather than the one passed in, which may be an
        // Activity.
        SsoLogin.getInstance().init(application);
        // Returning here skips the device-bind check and the lifecycle callback, so a disabled
        // manager never calls the check endpoint and PrivacyDialogActivity gets no ImmersionBar
        // setup.
        if(disabled) return;
        checkLoginValid();

        // When no Application is available, no callback is registered. Each call to initialize
        // registers a new callback object, so two calls apply ImmersionBar twice on every start.
        Application app = BaseApplication.getApplication();
        if(app != null) {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // ImmersionBar is applied each time the privacy dialog activity reaches the
                    // started state. Every other activity is left alone.
                    if(activity instanceof PrivacyDialogActivity){
                        com.gyf.immersionbar.ImmersionBar.with(activity).init();
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }
    }

    /**
     * Unlike initialize, this ignores the disabled flag and registers no lifecycle callback, so
     * the device check runs even when the manager is disabled.
     */
    public static void initWithConfig(Context context, String clientId, String clientSecret) {
        appContext = context;
        MMKV.initialize(appContext);
        SsoLogin.getInstance().init(context.getApplicationContext());
        checkLoginValid();
    }


    /**
     * Does nothing unless a user is logged in. The server's isBind decides the outcome: false
     * leads to LogoutManager.logout(null), which clears the stored user, followed by a VIP info
     * refresh. An API or network error is only logged, so the local session stays.
     */
    public static void checkLoginValid() {
        if(UserInfoManager.getInstance().isLogin()){
            QLog.logDebug(TAG, "checkLoginValid");
            HttpClient.request("/api/v1/user/device/check").execute(new ApiObserver<QApiResult<CheckLoginValidBean>, CheckLoginValidBean>(new AppConfigCallback<CheckLoginValidBean>() {

                @Override
                public void onSuccess(CheckLoginValidBean data) {
                    QLog.logDebug(TAG, "检查登录是否失效成功 : " + data.isBind());
                    if(!data.isBind()){
                        LogoutManager.getInstance().logout(null);
                        VipInfoManager.getInstance().refreshVipInfo();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    QLog.logDebug(TAG, "检查登录是否失效失败 : " + e.getMessage());
                }
            }) {

            });
        }
    }

    public static void setWxKeys(Context context, String wxAppId, String wxAppSecret) {

    }

    public static void setQqKeys(Context context, String qqAppId, String qqAppKey) {

    }


    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SsoLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugMode(boolean mode){

    }

    public void setLoginPath(String loginPath) {
        this.loginPath = loginPath;
    }

    public String getLoginPath(){
        return loginPath;
    }

    public void addLogoutListener(LogoutListener l) {
        if (l != null) {
            logoutListeners.add(l);
        }


    }

    public void removeLogoutListener(LogoutListener l) {
        if (l != null) {
            logoutListeners.remove(l);
        }
    }

    /**
     * Same rule as the login notify methods: the live list is iterated, so listeners must not
     * change it while being notified. This list is separate from LogoutManager's callbacks.
     */
    public void notifyLogoutSuccess() {
        for (LogoutListener item : logoutListeners) {
            if (item != null) {
                item.onSuccess();
            }
        }
    }

    /**
     * The code-based and direct variants of QQ and WeChat map to the same SSO media. Every other
     * LOGIN_MEDIA value falls through to MORE, which loginWithMedia rejects. A null type makes the
     * switch throw NullPointerException.
     */
    public final SSO_LOGIN_MEDIA toSsoMedia(LOGIN_MEDIA type) {
        switch (type) {
            case QQ_CODE:
            case QQ:
                return SSO_LOGIN_MEDIA.QQ;
            case WEIXIN_CODE:
            case WEIXIN:
                return SSO_LOGIN_MEDIA.WEIXIN;
        }
        return SSO_LOGIN_MEDIA.MORE;
    }

    /**
     * This is not an exact inverse. Only QQ maps back to QQ, and every other value, MORE included,
     * becomes WEIXIN, so the _CODE distinction is lost.
     */
    public final LOGIN_MEDIA toLoginMedia(SSO_LOGIN_MEDIA type) {
        if (type == SSO_LOGIN_MEDIA.QQ) {
            return LOGIN_MEDIA.QQ;
        }
        return LOGIN_MEDIA.WEIXIN;
    }

    /**
     * WEIXIN and QQ get their own localized label, and any other value gets the phone-verification
     * label. A null loginMedia throws once appContext is set.
     */
    public final String getLoginTypeName(SSO_LOGIN_MEDIA loginMedia) {
        String loginType = "";
        if (appContext != null) {
            switch (loginMedia) {
                case WEIXIN:
                    loginType = appContext.getResources().getString(R.string.login_type_wx);
                    break;
                case QQ:
                    loginType = appContext.getResources().getString(R.string.login_type_qq);
                    break;
                default:
                    loginType = appContext.getResources().getString(R.string.login_type_verify_phone);
                    break;
            }
        }
        return loginType;
    }

    public boolean startSsoLogin(Activity activity, LOGIN_MEDIA loginMedia) {
        return SsoLogin.getInstance().prepare(activity, toSsoMedia(loginMedia));
    }

    public void loginWithCallback(Activity activity, LOGIN_MEDIA loginMedia, com.pridelor.libbase.login.callback.LoginListener listener) {



    }

    /**
     * Stores the label from getLoginTypeName as the user's login type in UserInfoManager.
     */
    public void recordLoginType(SSO_LOGIN_MEDIA loginMedia, String openId, String unionId, String token, String username, String imgUrl) {

        String loginType = getLoginTypeName(loginMedia);

        UserInfoManager.getInstance().setLoginType(loginType);
    }

    public void loginWithMedia(Activity activity, LOGIN_MEDIA loginMedia, com.pridelor.libbase.login.callback.LoginListener callback) {
        SSO_LOGIN_MEDIA media = toSsoMedia(loginMedia);
        // MORE means toSsoMedia found no mapping. The method logs and returns without invoking any
        // callback method, so the caller hears nothing.
        if (media == SSO_LOGIN_MEDIA.MORE) {
            Log.e(TAG, "未知登录类型");
            return;
        }
        // isOauth is true only for the _CODE requests. For example, WEIXIN gives false and
        // WEIXIN_CODE gives true, and both still log in through SSO WEIXIN.
        boolean isOauth = LOGIN_MEDIA.WEIXIN_CODE == loginMedia || LOGIN_MEDIA.QQ_CODE == loginMedia;

        SsoLogin.getInstance().login(media, activity, new SsoLoginListener() {
            @Override
            public void onCancel(SSO_LOGIN_MEDIA loginMedia) {
                QLog.logDebug(TAG, "onCancel");
                if (callback != null) {
                    // The media goes through toLoginMedia, so a WEIXIN_CODE request is reported as
                    // WEIXIN.
                    callback.onCancel(toLoginMediaFor(LoginManager.this, loginMedia));
                }
            }

            @Override
            public void onStart(SSO_LOGIN_MEDIA loginMedia) {
                // This logs the captured request media, not the media SsoLogin passes to the
                // callback.
                QLog.logDebug(TAG, "onStart : " + media);
                if (callback != null) {
                    callback.onStart(toLoginMediaFor(LoginManager.this, loginMedia), 0);
                }
            }

            @Override
            public void onError(SSO_LOGIN_MEDIA loginMedia, Throwable throwable) {
                QLog.logDebug(TAG, "onError : " + throwable.getMessage());
                if (callback != null) {
                    // Only the message is carried over into a new Exception, so the original
                    // exception type and stack trace do not reach the callback. The status
                    // argument is fixed at 0, as in the other callbacks.
                    callback.onError(toLoginMediaFor(LoginManager.this, loginMedia), 0, new Exception(throwable.getMessage()));
                }
            }

            @Override
            public void onSuccess(SSO_LOGIN_MEDIA loginMedia, Map<String, String> map) {
                QLog.logDebug(TAG, "loginInfo : " + map.toString());
                if (callback != null) {
                    callback.onComplete(toLoginMediaFor(LoginManager.this, loginMedia), 0, map);
                }
            }
        }, isOauth);
    }

    /**
     * A static bridge that lets the anonymous SsoLoginListener reach toLoginMedia on a given
     * manager.
     */
    public static LOGIN_MEDIA toLoginMediaFor(LoginManager loginManager, SSO_LOGIN_MEDIA loginMedia) {
        return loginManager.toLoginMedia(loginMedia);
    }

    /**
     * Every "tencent" substring is stripped from the id resource, so "tencent123" becomes "123".
     * An empty id or key throws before SsoConfig is touched, so no half-set configuration is
     * stored.
     */
    public void initQqSdk(Context context) {
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String appId = context.getResources().getString(R.string.qq_app_id).replace("tencent", "");
        String appKey = context.getResources().getString(R.string.qq_app_key);

        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("qqAppId = null");
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoConfig.setQqAppConfig(appId, appKey);
    }

    /**
     * Same as initQqSdk, but the disabled check comes first, so a null context is tolerated while
     * the manager is disabled.
     */
    public void initQqSdkIfEnabled(Context context) {
        if (disabled) return;
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String appId = context.getResources().getString(R.string.qq_app_id).replace("tencent", "");
        String appKey = context.getResources().getString(R.string.qq_app_key);

        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("qqAppId = null");
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoConfig.setQqAppConfig(appId, appKey);
    }

    /**
     * The WeChat counterpart of initQqSdk. The id is used exactly as stored, with nothing
     * stripped, and an empty id or secret throws before SsoConfig is called.
     */
    public void initWxSdk(Context context) {
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String appId = context.getResources().getString(R.string.wx_app_id);
        String appSecret = context.getResources().getString(R.string.wx_app_secret);

        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("wxAppId = null");
        }

        if (TextUtils.isEmpty(appSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoConfig.setWeixinAppConfig(appId, appSecret);
    }

    /**
     * Same as initWxSdk, but it returns before any check when disabled.
     */
    public void initWxSdkIfEnabled(Context context) {
        if (disabled) return;
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String appId = context.getResources().getString(R.string.wx_app_id);
        String appSecret = context.getResources().getString(R.string.wx_app_secret);

        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("wxAppId = null");
        }

        if (TextUtils.isEmpty(appSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoConfig.setWeixinAppConfig(appId, appSecret);
    }

    public void setUserInfoPageStarter(UserInfoPageStarter userInfoPageStarter) {
        this.userInfoPageStarter = userInfoPageStarter;
    }

    /**
     * Opening the page is left to whatever starter setUserInfoPageStarter registered. Without one,
     * this only logs an error and nothing opens.
     */
    public void startUserInfoPage(Context context) {
        if (userInfoPageStarter != null) {
            userInfoPageStarter.startPage(context);
        } else {
            Log.e(TAG, "UserInfoPageStarter not set!");
        }
    }
}
