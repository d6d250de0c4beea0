package com.pridelor.libbase;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

import urlutil.UrlUtil;

import localeutil.LanguageHelper;

public interface UrlConfig {
    String DEVELOPER_YANM = "/yanm";
    String DEVELOPER_QNET = "/qnet";
    String FACE_FUSION = "facefusion";
    String EN_API_BASE_URL = "https://enapi.appvendor.example/";
    String WWW_BASE_URL = "https://www.appvendor.example/";
    String LOGIN = "login";
    /**
     * Interface fields are initialized once, when UrlConfig is first used, so BaseApplication must
     * already have its channel then. The choice stays fixed for the process.
     */
    String api_base_url = isEnglishChannel() ? EN_API_BASE_URL : WWW_BASE_URL;
    /**
     * Non-English channels use the agree host. English channels share the English API host.
     */
    String base_url = !isEnglishChannel() ? "https://agree.appvendor.example/" : EN_API_BASE_URL;
    String AGREE_BASE_URL = "https://agree.appvendor.example/";
    String user_agreement_url = base_url + "user/agreement/i18n";
    String secret__url = base_url + "secret/i18n";
    String developer_url = base_url + "developer/i18n";
    
    String DEVELOPER_WIND = "/wind";
    String DEVELOPER_MABU = "/mabu";
    String DEVELOPER_FINGERPIXEL = "/fingerpixel";
    String DEVELOPER_MENGTUAPP = "/mengtuapp";
    String ADD_GROUP_PATH = "addGroup";

    /**
     * Falls back to zh if LanguageHelper throws. Returns only the language code of the locale,
     * e.g. en for en_US.
     */
    static String getAppLanguage() {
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

    static String getUrl(Context context, String url) {
        String crawlerUrl = url.startsWith("http") || url.startsWith("https") ? url : "https://" + url;
        final Map<String, String> params = new HashMap<>();
        // All slashes are removed from developer_path, e.g. /qnet becomes qnet.
        params.put("company", context.getString(R.string.developer_path).replace("/", ""));
        params.put("packageName", context.getPackageName());
        params.put("appName", context.getString(R.string.app_name));
        String channel = ((BaseApplication) context.getApplicationContext()).getChannel();
        params.put("appChannel", channel);
        params.put("appLanguage", getAppLanguage());
        final String crawlerUrlTmp = UrlUtil.appendParams(crawlerUrl, params);
        QLog.logDebug("BaseConstants", "getUrl:" + crawlerUrlTmp);
        return crawlerUrlTmp;
    }

    static String getUserAgreementUrl(Context context) {
        return getUrl(context, user_agreement_url);
    }

    static boolean isYanm(Context context) {
        return DEVELOPER_YANM.equals(context.getString(R.string.developer_path));
    }

    static String getSecretUrl(Context context) {
        return getUrl(context, secret__url);
    }

    static boolean isQnet(Context context) {
        return DEVELOPER_QNET.equals(context.getString(R.string.developer_path));
    }

    static boolean isFingerpixel(Context context) {
        return DEVELOPER_FINGERPIXEL.equals(context.getString(R.string.developer_path));
    }

    static boolean isWind(Context context) {
        return DEVELOPER_WIND.equals(context.getString(R.string.developer_path));
    }

    static boolean isMabu(Context context) {
        return DEVELOPER_MABU.equals(context.getString(R.string.developer_path));
    }

    /**
     * Matches en_ anywhere in the channel name, not only at the start. Throws if getChannel
     * returns null.
     */
    static boolean isEnglishChannel() {
        return ((BaseApplication) BaseApplication.getAppContext()).getChannel().contains("en_");
    }

    static boolean isMengtuapp(Context context) {
        return DEVELOPER_MENGTUAPP.equals(context.getString(R.string.developer_path));
    }
}
