/*
 * Fetches an app's latest version code from a store's open API using a signed GET.
 * getMarketVersionCode checks the credentials, then queryAppVersion gets an access token from
 * getAccessToken and makes a random nonce and a millisecond timestamp. buildSignature signs them
 * through join, hmacSha256 and toHex, and the token, timestamp, signature and nonce go out as
 * headers. The headers must carry the same timestamp and nonce that were signed, so each is
 * computed once and reused. The version is accepted only when the response's "pkg" equals the
 * requested package, and every other outcome gives -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class OppoVersionChecker {

    public static final String TAG = "OppoVersionChecker";
    public static final String BASE_URL = "https://openapi.heytapmobi.com";


    /**
     * Returns the parsed response body, or null when the token is null, the response is null, or
     * any step throws.
     */
    public static JSONObject queryAppVersion(String clientID, String clientSecret, String pkg) {
        try {
            String accessToken = getAccessToken(clientID,clientSecret);
            if(accessToken == null){
                QLog.logError(TAG,"accessToken is null");
                return null;
            }
            Random random = new Random();
            long currentTamp = System.currentTimeMillis();
            // The nonce falls in 0..19999 and is sent as its decimal string.
            int nonce  = random.nextInt(20000);
            String timestamp = String.valueOf(currentTamp);

            Map<String, Object> queryParams = new HashMap<>();
            queryParams.put("pkg", pkg);

            // The signed map holds only "pkg", the same single parameter the URL carries. The
            // signature uses the raw value, while the URL uses the UTF-8 encoded one.
            String signature = buildSignature(accessToken, timestamp, String.valueOf(nonce), clientSecret, queryParams);

            Map<String, String> headers = new HashMap<>();
            // The token is sent as the bare value, with no scheme prefix.
            headers.put("Authorization", accessToken);
            headers.put("X-Client-Send-Utc-Ms", timestamp);
            headers.put("X-Api-Sign", signature);
            headers.put("X-Nonce",String.valueOf(nonce));

            String getUrl = BASE_URL + "/selfupdate/query/version?" +
                    "pkg=" + URLEncoder.encode(pkg, "UTF-8");

            String response = HttpUtils.get(getUrl, headers);

            return response != null ? new JSONObject(response) : null;
        } catch (Throwable e) {
            QLog.logError(TAG, "queryAppVersion Exception: ", e);
        }
        return null;
    }

    /**
     * Signs "access_token=…&timestamp=…&nonce=…", then the query pairs sorted by key and joined
     * with "&". Values are not URL-encoded. Example: token T, timestamp 123, nonce 42 and pkg a.b
     * give "access_token=T&timestamp=123&nonce=42&pkg=a.b". Null values are skipped, and an empty
     * map adds no trailing "&".
     */
    public static String buildSignature(String accessToken, String timestamp, String nonce, String clientSecret, Map<String, Object> queryParams) {
        // 步骤1-2: 拼接签名参数（固定头部字段）
        StringBuilder rawSignature = new StringBuilder();
        rawSignature.append("access_token=").append(accessToken)
                .append("&timestamp=").append(timestamp)
                .append("&nonce=").append(nonce);

        // 步骤3: 处理 query 参数
        List<String> queryPairs = new ArrayList<>();
        List<String> sortedKeys = new ArrayList<>(queryParams.keySet());
        Collections.sort(sortedKeys); // 按字母顺序排序

        for (String key : sortedKeys) {
            Object value = queryParams.get(key);
            // A null-valued key adds nothing to the signed string, neither the key nor an "=".
            if (value == null) continue;

            if (value instanceof String) {
                queryPairs.add(key + "=" + value);
            } else {
                queryPairs.add(key + "=" + value.toString());
            }
        }

        // 追加 query 参数
        if (!queryPairs.isEmpty()) {
            rawSignature.append("&").append(join(queryPairs, "&"));
        }

        // 步骤4: HMAC-SHA256 加密
        return hmacSha256(rawSignature.toString(), clientSecret);
    }

    /**
     * An empty key or secret returns -1 before any network call. A null result from
     * queryAppVersion makes getJSONObject throw, which is caught and logged as -1. A "pkg" that
     * differs from the requested name also gives -1.
     */
    public static int getMarketVersionCode(String pkgName,CredentialConfig credential) {
        try {
            // 检查凭证完整性
            if (TextUtils.isEmpty(credential.getAccess_key()) ||
                    TextUtils.isEmpty(credential.getAccess_secret())) {
                QLog.logDebug(TAG, "getMarketVersionCode error : 应用层需要手动配置Access_key 和 Access_secret");
                return -1;
            }
            JSONObject result = queryAppVersion(
                    credential.getAccess_key(),
                    credential.getAccess_secret(),
                    pkgName
            );
            JSONObject jsonObject = result.getJSONObject("result");
            String pkg = jsonObject.getString("pkg");
            int fullVersionCode = jsonObject.getInt("fullVersionCode");
            if(pkgName.equals(pkg)){
                return fullVersionCode;
            }
        } catch (Throwable e) {
            QLog.logDebug(TAG, "getMarketVersionCode error : "+e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Computes HMAC-SHA256 over the UTF-8 payload, keyed with the UTF-8 bytes of the client
     * secret. It returns 64 lowercase hex characters, or null if any step throws.
     */
    public static String hmacSha256(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            byte[] hmacBytes = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
                return toHex(hmacBytes);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String toHex(byte[] bytes) {
        final int len = bytes.length;
        final StringBuilder stringBuilder = new StringBuilder(len * 2);

        for (int i = 0; i < len; i++) {
            // The & 0xFF maps a negative byte into 0..255. For example, byte -1 gives "ff", and
            // byte 10 gives "a", which is padded to "0a", so every byte yields exactly two
            // characters.
            final String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex);
        }

        return stringBuilder.toString();
    }

    /**
     * The delimiter goes only between elements: ["a","b","c"] gives "a&b&c", and an empty list
     * gives "".
     */
    public static String join(List<String> elements, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            sb.append(elements.get(i));
            if (i != elements.size() - 1) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }


    /**
     * Here the credentials travel in the query string of a GET with no headers, and the token sits
     * in a nested "data" object. If "data" is missing, dataObject is null and the call throws,
     * which is caught and yields null.
     */
    public static String getAccessToken(String clientId, String clientSecret) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("client_id", clientId);
            params.put("client_secret", clientSecret);
            params.put("grant_type", "client_credentials");
            String url = BASE_URL + "/oauth2/v1/token?" + HttpUtils.buildQueryString(params);
            String response = HttpUtils.get(url, null);
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                return dataObject.optString("access_token");
            }
        } catch (Throwable e) {
            QLog.logError(TAG, "getAccessToken Exception", e);
        }
        return null;
    }


}
