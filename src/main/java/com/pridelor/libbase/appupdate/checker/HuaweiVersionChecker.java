/*
 * Reads an app's published version code from a store's Connect REST API through three chained
 * requests: a client-credentials token request, an app-ID lookup by package name, and an app-info
 * request by that ID. getMarketVersionCode drives the chain. It passes the token from getToken
 * into both later calls and the first ID entry's "value" into getAppInfo, then hands the response
 * body to parseVersionCode. Each helper logs or prints its exception and returns null or -1
 * instead of throwing, so a -1 from the entry point stands for a failure at any step.
 */
package com.pridelor.libbase.appupdate.checker;

import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaweiVersionChecker {

    public static final String TAG = "HuaweiVersionChecker";
    public static final String BASE_URL = "https://connect-api.cloud.huawei.com/api";

    public static int getMarketVersionCode(String pgkName,CredentialConfig credential) {
        try {
            String token = getToken(BASE_URL+"/oauth2/v1/token", credential.getAccess_key(), credential.getAccess_secret());
            // Only the first entry of the ID list is used. An empty array makes getJSONObject(0)
            // throw, and the catch turns that into -1.
            JSONArray jsonArray = queryAppId(credential.getAccess_key(), token, pgkName);
            if(jsonArray != null) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String value = jsonObject.getString("value");
                if (!TextUtils.isEmpty(value)) {
                    // The language tag is fixed, and only appInfo.versionCode is read from
                    // whatever record comes back.
                    String appInfoJson = getAppInfo(credential.getAccess_key(), token, value, "zh-CN");
                    if (!TextUtils.isEmpty(appInfoJson)) {
                        return parseVersionCode(appInfoJson);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int parseVersionCode(String appInfoJson){
        try {
            JSONObject jsonObject = new JSONObject(appInfoJson);
            JSONObject appInfo = jsonObject.getJSONObject("appInfo");
            // getInt throws when versionCode is missing or not numeric, which falls through to -1.
            // org.json also converts a numeric string such as "12" to 12.
            return appInfo.getInt("versionCode");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Posts client_id, client_secret and grant_type as a JSON body. It returns optString's "" when
     * access_token is absent, and null on an empty response or any exception.
     */
    public static String getToken(String url,String clientId, String clientSecret) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("client_id", clientId);
            params.put("client_secret", clientSecret);
            params.put("grant_type", "client_credentials");

            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json; charset=UTF-8");

            String response = HttpUtils.postJson(url, params, header);
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                return jsonObject.optString("access_token");
            }
        } catch (Throwable e) {
            QLog.logError(TAG, "getToken exception", e);
        }
        return null;
    }

    public static String getAppInfo(String clientId, String token,String applicationId,String language) {
        String url = BASE_URL + "/publish/v2/app-info?appId=" + applicationId + "&lang=" + language;

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            headers.put("client_id", clientId);

            String response = HttpUtils.get(url, headers);
            if(!TextUtils.isEmpty(response)) {
                return response;
            }
        } catch (Throwable e) {
            QLog.logError(TAG, "getAppInfo exception", e);
        }
        return null;
    }
    /**
     * optJSONArray gives null when the response has no "appids", and the caller treats that as no
     * app found.
     */
    public static JSONArray queryAppId(String clientId, String token,String packageName) {
        String url = BASE_URL + "/publish/v2/appid-list" + "?packageName=" + packageName;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            headers.put("client_id", clientId);

            String response = HttpUtils.get(url, headers);
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                return jsonObject.optJSONArray("appids");
            }
        } catch (Throwable e) {
            QLog.logError(TAG,"queryAppId exception",e);
        }
        return null;
    }
}
