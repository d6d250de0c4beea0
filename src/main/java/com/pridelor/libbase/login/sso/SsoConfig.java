/*
 * Holds process-wide static login settings per channel: a map from channel to its MediaConfig,
 * filled for QQ and WEIXIN when the class loads, plus one default appId. The setters fetch the map
 * entry and change it in place, so every later getConfig caller, including the login manager, sees
 * the new values. A config counts as usable only once both appId and appKey are non-empty.
 */
package com.pridelor.libbase.login.sso;

import android.text.TextUtils;

import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SsoConfig {

    /**
     * Only QQ and WEIXIN get entries, so getConfig(MORE) returns null. The map is public and the
     * setters cast its entries to MediaConfig, so any replacement must still be a MediaConfig.
     */
    public static Map<SSO_LOGIN_MEDIA, SsoMediaConfig> mediaConfigs = new HashMap<>();
    public static String defaultAppId;

    static {
        mediaConfigs.put(SSO_LOGIN_MEDIA.QQ, new MediaConfig(SSO_LOGIN_MEDIA.QQ));
        mediaConfigs.put(SSO_LOGIN_MEDIA.WEIXIN, new MediaConfig(SSO_LOGIN_MEDIA.WEIXIN));

    }

    /**
     * 微信配置
     */
    public static void setWeixinAppConfig(String appId, String appKey) {
        // The cast holds because the static block stored a MediaConfig here. Values are not
        // checked, so an empty id or key leaves isConfigured false.
        MediaConfig config = ((MediaConfig) mediaConfigs.get(SSO_LOGIN_MEDIA.WEIXIN));
        config.appId = appId;
        config.appKey = appKey;
    }


    /**
     * 设置默认appId，空值忽略
     */
    public static void setDefaultAppId(String appId) {
        // Since empty input is skipped, this method cannot clear a value once set.
        if (!TextUtils.isEmpty(appId)) {
            defaultAppId = appId;
        }
    }

    /**
     * QQ登录配置
     */
    public static void setQqAppConfig(String appId, String appKey) {
        MediaConfig config = ((MediaConfig) mediaConfigs.get(SSO_LOGIN_MEDIA.QQ));
        config.appId = appId;
        config.appKey = appKey;
    }

    public static SsoMediaConfig getConfig(SSO_LOGIN_MEDIA name) {
        return mediaConfigs.get(name);
    }

    public static String getDefaultAppId() {
        return defaultAppId;
    }

    public static String defaultAppId() {
        return defaultAppId;
    }

    public interface SsoMediaConfig {

        boolean isConfigured();

        SSO_LOGIN_MEDIA getName();

        String getAppId();

        String getAppKey();

        String getSecret();

        boolean isQrCodeLogin();


        void setQrCodeLogin(boolean qrCodeLogin);

        void parseUserInfo(JSONObject json);

    }


    public static class MediaConfig implements SsoMediaConfig {
        public String appId = null;
        public String appKey = null;
        public String extraKey = null;
        public String redirectUrl = null;
        public String secret = null;
        public String scope = null;
        public String language = null;
        public boolean qrCodeLogin = false;

        public SSO_LOGIN_MEDIA media;

        public MediaConfig(SSO_LOGIN_MEDIA media) {
            this.media = media;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        /**
         * 未设置时回退到默认appId
         */
        public String getRedirectUrl() {
            // Calling setRedirectUrl(null) brings this fallback back.
            return redirectUrl == null ? getDefaultAppId() : redirectUrl;
        }

        @Override
        public boolean isConfigured() {
            // Both must be non-empty: appId "a" with appKey "" gives false, and login then stops
            // before reaching a handler.
            return !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey));
        }

        @Override
        public SSO_LOGIN_MEDIA getName() {
            return media;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getSecret() {
            return secret;
        }

        @Override
        public boolean isQrCodeLogin() {
            return qrCodeLogin;
        }


        @Override
        public void setQrCodeLogin(boolean qrCodeLogin) {
            this.qrCodeLogin = qrCodeLogin;
        }

        /**
         * Left empty, so user info parsing does nothing for these configs.
         */
        @Override
        public void parseUserInfo(JSONObject json) {
        }
    }
}
