/*
 * Gets the WeChat API access token and jsapi ticket over HTTP, checking WXTokenCache first and
 * caching new values with the lifetime the response gives. fetchJsApiTicket calls fetchAccessToken
 * for the token it sends, so one ticket request can make two network calls. Both methods return
 * null when the expected field is missing from the parsed response.
 */
package com.pridelor.libbase.login.utils;

import android.text.TextUtils;

import com.pridelor.libbase.login.cache.WXTokenCache;
import com.pridelor.libbase.login.sso.utils.AuthUtils;

import java.util.Map;

/**
 * 微信的AccessToken和ticket的获取
 *
 */
public class WXTokenUtils {

    /**
     * 获取AccessToken凭证，用于后续调用其它接口
     *
     * @return 返回AccessToken字符串， 或者null
     */
    public static String fetchAccessToken(String wxAppId, String wxAppSecret) {
        // 先从本地获取
        String localAccessToken = WXTokenCache.getAccessToken();
        // Any non-null cached token skips the network request.
        if (localAccessToken != null) {
            return localAccessToken;
        }
        // The app id and secret are concatenated into the query without URL encoding.
        String url = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + wxAppId + "&secret=" + wxAppSecret;
        String resp = AuthUtils.httpGet(url);
        Map<String, String> respMap = AuthUtils.jsonToMap(resp);
        // A reply without access_token, such as an error reply, yields null and nothing is cached.
        if (!respMap.containsKey("access_token")) {
            return null;
        }
        String fetchAccessToken = respMap.get("access_token");
        String expiresIn = respMap.get("expires_in");
        // With expires_in absent or empty the token is returned but not cached, so the next call
        // fetches again; a non-numeric value makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(expiresIn)) {
            WXTokenCache.saveAccessToken(fetchAccessToken, Integer.parseInt(expiresIn));
        }
        return fetchAccessToken;
    }

    /**
     * 获取ticket，需要先获取AccessToken
     *
     * @return 返回ticket ， 或者null
     */
    public static String fetchJsApiTicket(String wxAppId, String wxAppSecret) {
        // 先从本地获取
        String localTicket = WXTokenCache.getTicket();
        if (localTicket != null) {
            return localTicket;
        }
        // The token may come from the cache or from a new request.
        String accessToken = fetchAccessToken(wxAppId, wxAppSecret);
        if (accessToken == null) {
            WXTokenCache.saveAccessToken(null, 0);
            return null;
        }
        // The access token is sent in the query string of the ticket request.
        String url = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=2";
        String resp = AuthUtils.httpGet(url);
        Map<String, String> respMap = AuthUtils.jsonToMap(resp);
        // A reply without ticket is handled like a missing token: the access token entry is saved
        // as null with lifetime 0 and null is returned.
        if (!respMap.containsKey("ticket")) {
            WXTokenCache.saveAccessToken(null, 0);
            return null;
        }
        String jsApiTicket = respMap.get("ticket");
        String expiresIn = respMap.get("expires_in");
        // Same caching rule as the token: no expires_in means no caching, and a non-numeric value
        // throws.
        if (!TextUtils.isEmpty(expiresIn)) {
            WXTokenCache.saveTicket(jsApiTicket, Integer.parseInt(expiresIn));
        }
        return jsApiTicket;
    }

}
