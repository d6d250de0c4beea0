/*
 * Process-wide entry point for third-party login. init stores a context and builds one handler per
 * supported channel. login then pairs the chosen handler with that channel's shared SsoConfig
 * entry and the caller's listener. init must run first: login throws otherwise, while prepare
 * finds no handler and returns false. Activity results go only to the QQ handler.
 */
package com.pridelor.libbase.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.handler.QqLoginHandler;
import com.pridelor.libbase.login.sso.handler.SsoHandler;
import com.pridelor.libbase.login.sso.handler.WeChatLoginHandler;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

/**
 * 登陆管理类
 */
public class SsoLogin {

    public Context context;
    /**
     * Filled once by init with WEIXIN and QQ handlers. These are reused, so each login overwrites
     * the previous activity, config and listener.
     */
    public HashMap<SSO_LOGIN_MEDIA, SsoHandler> handlers = new HashMap<>();
    public final static String LOG_TAG = "QNetSSOLoginTAG";

    public static class SingletonHolder {
        /**
         * Created when the holder class first loads, which the JVM does once even across threads.
         * The public constructor still allows separate instances with their own handlers.
         */
        public static final SsoLogin INSTANCE = new SsoLogin();

        public static SsoLogin getInstance() {
            return INSTANCE;
        }
    }

    public SsoLogin() {
    }

    public static SsoLogin getInstance() {
        return SsoLogin.SingletonHolder.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        // Later calls are ignored, so the first context wins and handlers are never rebuilt.
        if (this.context == null) {
            this.context = context;
            handlers.put(SSO_LOGIN_MEDIA.WEIXIN, new WeChatLoginHandler());
            handlers.put(SSO_LOGIN_MEDIA.QQ, new QqLoginHandler());
        }
    }


    public void login(SSO_LOGIN_MEDIA type, Activity activity, SsoLoginListener listener, boolean isQrCodeLogin) {
        if (context == null) throw new RuntimeException("QNetSSOLogin 未初始化");
        SsoHandler handler = handlers.get(type);
        SsoConfig.SsoMediaConfig config = SsoConfig.getConfig(type);
        // Unconfigured channels and a null listener return after a debug log, with no listener
        // callback.
        if (!config.isConfigured()) {
            QLog.logDebug(LOG_TAG, type.name() + "未配置appid或者appkey");
            return;
        }
        if (listener == null) {
            QLog.logDebug(LOG_TAG, "listener = null");
            return;
        }
        QLog.logDebug(LOG_TAG, "isQrCodeLogin : " + isQrCodeLogin);
        // The flag is written on the shared static config, so it stays set for later prepare calls
        // on this channel.
        config.setQrCodeLogin(isQrCodeLogin);
        QLog.logDebug(LOG_TAG, "login type : " + type);
        listener.onStart(type);
        handler.attachActivity(activity, config);
        handler.setListener(listener);
    }

    /**
     * 登录
     *
     * @param type     登录渠道   {@link SSO_LOGIN_MEDIA}
     * @param activity 回调所需的activity
     * @param listener 登录回调
     */
    public void loginWithListener(SSO_LOGIN_MEDIA type, Activity activity, SsoLoginListener listener) {
        login(type, activity, listener, false);
    }

    /**
     * Attaches the activity and config without a listener, then asks the handler whether the
     * channel can be used.
     */
    public boolean prepare(Activity activity, SSO_LOGIN_MEDIA type) {
        SsoHandler handler = handlers.get(type);
        if (null == handler) {
            return false;
        }
        handler.attachActivity(activity, SsoConfig.getConfig(type));
        return handler.isAvailable();
    }

    public SsoHandler getHandler(SSO_LOGIN_MEDIA type) {
        return handlers.get(type);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast holds because init stores a QqLoginHandler under QQ. Before init the lookup is
        // null and the result is dropped.
        QqLoginHandler handler  = (QqLoginHandler) handlers.get(SSO_LOGIN_MEDIA.QQ);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
