/*
 * Looks up an app's published version code through an app market's open API in three authenticated
 * steps. getAccessToken exchanges client credentials for a bearer token. queryAppIdByPackageName
 * maps the package name to app entries, and queryAppDetail fetches one app's details, from which
 * getVersionCode reads releaseInfo.versionCode. getMarketVersionCode runs the chain in that order,
 * because both queries need the token and the detail query needs the app id. Failures along the
 * way are logged or printed and become null, and in the end -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorUpdateChecker {

    public static final String TAG = "HonorVersionChecker";
    public static final String GRANT_TYPE = "client_credentials";
    public static final String APP_ID_URL = "https://appmarket-openapi-drcn.cloud.honor.com/openapi/v1/publish/get-app-id?pkgName=%s";
    public static final String TOKEN_URL = "https://iam.developer.honor.com/auth/token";
    public static final String APP_DETAIL_URL = "https://appmarket-openapi-drcn.cloud.honor.com/openapi/v1/publish/get-app-detail?appId=%s";

    public static final String JSON_CONTENT_TYPE = "application/json";

    /**
     * Posts the credentials as a form and returns the response's access_token. An empty response,
     * unparseable JSON or a missing access_token field each yield null.
     */
    public static String getAccessToken(String clientId, String clientSecret) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", GRANT_TYPE);
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        String response = HttpUtils.postForm(TOKEN_URL, params, headers);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                return json.getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            QLog.logDebug(TAG, "getAccessToken error");
        }
        return null;
    }

    public static int getVersionCode(JSONObject jsonObject){
        // Returns -1 when the detail object is null, when it has no releaseInfo object, or when
        // releaseInfo has no usable versionCode.
        if(jsonObject== null){
            return -1;
        }

        JSONObject jsonObjectReleaseInfo = jsonObject.optJSONObject("releaseInfo");
        if(jsonObjectReleaseInfo!=null){
            return  jsonObjectReleaseInfo.optInt("versionCode",-1);
        }
        return -1;
    }


    /**
     * Returns the data array only when the response's code is 0. A non-zero code, a missing code
     * (getInt throws and the exception is caught) or an empty body gives null, while an
     * IOException from the request propagates to the caller.
     */
    public static JSONArray queryAppIdByPackageName(String packageName, String accessToken)
            throws IOException {
        String url = String.format(APP_ID_URL, packageName);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", JSON_CONTENT_TYPE);
        headers.put("Authorization", "Bearer " + accessToken);

        String response = HttpUtils.get(url, headers);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("code") == 0) {
                    return json.getJSONArray("data");
                } else {
                    QLog.logWarn(TAG, "getAppIdByPackageName failed: " + json.optString("msg"));
                }
            } catch (JSONException e) {
                QLog.logError(TAG, "getAppIdByPackageName JSON parse error", e);
            }
        } else {
            QLog.logWarn(TAG, "getAppIdByPackageName no response");
        }
        return null;
    }

    public static int getMarketVersionCode(String packageName, CredentialConfig config) {
        try {
            // The config's access key and secret act as the client id and secret. A null or empty
            // token stops the chain with -1.
            String accessToken = getAccessToken(config.getAccess_key(), config.getAccess_secret());
            if(!TextUtils.isEmpty(accessToken)){
                JSONArray jsonArray = queryAppIdByPackageName(packageName, accessToken);
                if(jsonArray!= null){
                    // Only the first entry is used. An empty array throws JSONException here, and
                    // the Throwable catch turns that into -1.
                    JSONObject jsonObjectAppInfo = jsonArray.getJSONObject(0);
                    JSONObject jsonObjectDetail = queryAppDetail(jsonObjectAppInfo.getString("appId"), accessToken);
                    if(jsonObjectDetail!=null){
                        return getVersionCode(jsonObjectDetail);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same contract as queryAppIdByPackageName, but it returns the data object. The result is
     * non-null only for code 0 and is null on error codes, parse errors or an empty body. The full
     * response is logged at debug level before the code is checked.
     */
    public static JSONObject queryAppDetail(String appId, String accessToken) throws IOException {
        String url = String.format(APP_DETAIL_URL, appId);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", JSON_CONTENT_TYPE);
        headers.put("Authorization", "Bearer " + accessToken);

        String response = HttpUtils.get(url, headers);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                QLog.logDebug(TAG, "queryAppInfoByAppId : response : " + response);
                if (json.getInt("code") == 0) {
                    return json.getJSONObject("data");
                } else {
                    QLog.logWarn(TAG, "queryAppInfoByAppId failed: " + json.optString("msg"));
                }
            } catch (JSONException e) {
                QLog.logError(TAG, "queryAppInfoByAppId JSON parse error", e);
            }
        } else {
            QLog.logWarn(TAG, "queryAppInfoByAppId no response");
        }
        return null;
    }
}
