/*
 * Holds the URL constants and helpers for links opened from the app. The base hosts are picked
 * once, when the interface is initialised, from the channel (English channels contain "en_"),
 * unless the base-URL system property overrides them. The agreement, secret and developer pages
 * are built on DEFAULT_BASE_URL. buildUrl adds query values that describe this app to any such
 * link, and the developer checks compare the developer_path string resource with the path
 * constants.
 */
package com.pridelor.libbase;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

import netutil.HttpUtil;

import localeutil.LanguageHelper;

public interface UrlConfig {
    String DEVELOPER_YANM = "/yanm";
    String DEVELOPER_QNET = "/qnet";
    String FACE_FUSION = "facefusion";
    String EN_API_BASE_URL = "https://enapi.appvendor.example/";
    String WWW_BASE_URL = "https://www.appvendor.example/";
    String LOGIN = "login";
    /**
     * Name of the setting (a system property) that points the app's API at another server, e.g.
     * the local stand-in; when it is absent the code's own host below is used.
     */
    String BASE_URL_PROPERTY = "app.api.base_url";
    /**
     * This is evaluated when the interface is first initialised, either by reading this field or
     * by calling a static method. That calls isEnglishLocale, so BaseApplication's context and
     * channel must be ready by then; the value then stays fixed for the process.
     */
    String API_BASE_URL = System.getProperty(BASE_URL_PROPERTY, isEnglishLocale() ? EN_API_BASE_URL : WWW_BASE_URL);
    /**
     * Non-English channels use the agree host. English channels share the English API host. The
     * setting BASE_URL_PROPERTY replaces both, as it does for API_BASE_URL.
     */
    String DEFAULT_BASE_URL = System.getProperty(BASE_URL_PROPERTY, !isEnglishLocale() ? "https://agree.appvendor.example/" : EN_API_BASE_URL);
    String AGREE_BASE_URL = "https://agree.appvendor.example/";
    /**
     * These three are built from DEFAULT_BASE_URL at the same moment, so the property override
     * moves them too. For example, a non-English channel with no property gives the agree host
     * followed by user/agreement/i18n.
     */
    String USER_AGREEMENT_URL = DEFAULT_BASE_URL + "user/agreement/i18n";
    String SECRET_URL = DEFAULT_BASE_URL + "secret/i18n";
    String DEVELOPER_URL = DEFAULT_BASE_URL + "developer/i18n";
    
    String DEVELOPER_WIND = "/wind";
    String DEVELOPER_MABU = "/mabu";
    String DEVELOPER_FINGERPIXEL = "/fingerpixel";
    String DEVELOPER_MENGTUAPP = "/mengtuapp";
    String ADD_GROUP_PATH = "addGroup";

    static String getAppLanguage() {
        // Starts as "zh" and is returned unchanged if LanguageHelper throws anything. Otherwise it
        // is the app's chosen locale language, or the system's when the app follows the system
        // setting.
        String language = "zh";
        try {
            if (!LanguageHelper.isFollowSystem()) {
                language = LanguageHelper.getAppLocale().getLanguage();
            } else {
                language = LanguageHelper.getSystemLocale().getLanguage();
            }
        } catch (Throwable ignore) {
        }
        return language;
    }

    static String buildUrl(Context context, String url) {
        String crawlerUrl = url.startsWith("http") || url.startsWith("https") ? url : "https://" + url;
        final Map<String, String> params = new HashMap<>();
        // The developer path loses its slashes, so "/yanm" is sent as "yanm".
        params.put("company", context.getString(R.string.developer_path).replace("/", ""));
        params.put("packageName", context.getPackageName());
        params.put("appName", context.getString(R.string.app_name));
        // The application context must be a BaseApplication, because the cast has no fallback.
        String channel = ((BaseApplication) context.getApplicationContext()).getChannel();
        params.put("appChannel", channel);
        params.put("appLanguage", getAppLanguage());
        final String crawlerUrlTmp = HttpUtil.buildUrl(crawlerUrl, params);
        QLog.logDebug("BaseConstants", "getUrl:" + crawlerUrlTmp);
        return crawlerUrlTmp;
    }

    static String getDefaultUrl(Context context) {
        return buildUrl(context, USER_AGREEMENT_URL);
    }

    /**
     * Each developer check is an exact match against the resource, leading slash included.
     */
    static boolean isYanmDeveloper(Context context) {
        return DEVELOPER_YANM.equals(context.getString(R.string.developer_path));
    }

    static String getSecretUrl(Context context) {
        return buildUrl(context, SECRET_URL);
    }

    static boolean isQnet(Context context) {
        return DEVELOPER_QNET.equals(context.getString(R.string.developer_path));
    }

    static boolean isFingerpixelDeveloper(Context context) {
        return DEVELOPER_FINGERPIXEL.equals(context.getString(R.string.developer_path));
    }

    static boolean isWindDeveloper(Context context) {
        return DEVELOPER_WIND.equals(context.getString(R.string.developer_path));
    }

    static boolean isMabuDeveloper(Context context) {
        return DEVELOPER_MABU.equals(context.getString(R.string.developer_path));
    }

    static boolean isEnglishLocale() {
        // This is a substring test, so any channel that contains "en_" anywhere counts as English.
        return ((BaseApplication) BaseApplication.getAppContext()).getChannel().contains("en_");
    }

    static boolean isMengtuappDeveloper(Context context) {
        return DEVELOPER_MENGTUAPP.equals(context.getString(R.string.developer_path));
    }
}
