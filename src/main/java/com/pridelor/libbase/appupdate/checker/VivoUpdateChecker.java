/*
 * Fetches an app's online version from an app market's developer API with a signed JSON POST.
 * queryOnlineVersion builds a sorted bizParam JSON and signs account, bizParam and timestamp in
 * key order with buildQueryString and hmacSha256Sign. It then posts those fields together with the
 * signature and parses the reply into a VersionInfo. getVersionCodeFromMarket wraps that call and
 * maps any failure to -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.util.Log;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class VivoUpdateChecker {

    public static final String TAG = "VivoUpdateCheckerHttp";
    public static final String ONLINE_VERSION_URL = "https://developer-api.vivo" +
            ".com.cn/gateway/developer/app/publish/v1/get-online-version";

    /**
     * 版本信息数据类
     */
    public static final class VersionInfo {
        public final String name;     // 版本名 (versionName)
        public final int code;        // 版本号 (versionCode)
        public final JSONObject rawData; // 原始数据

        public VersionInfo(String name, int code, JSONObject rawData) {
            this.name = name;
            this.code = code;
            this.rawData = rawData;
        }

        @Override
        public String toString() {
            return "VersionInfo{name=" + name + ", code=" + code + '}';
        }
    }

    /**
     * 主调用方法：查询线上版本信息
     *
     * @param packageName   包名
     * @param account       开发者账号
     * @param accessSecret  API密钥
     * @return 版本信息
     */
    public static VersionInfo queryOnlineVersion(String packageName, String account, String accessSecret)
            throws Exception {

        // 1. 生成时间戳（普通长整型）
        long timestamp = System.currentTimeMillis();

        // 2. 构建业务参数 bizParam
        Map<String, String> bizParamMap = new HashMap<>();
        bizParamMap.put("packageName", packageName);
        // bizParam is signed as this JSON text, but the body below sends it as a JSON object built
        // from the same sorted map, so both carry the same key and value.
        String bizParamJson = toSortedJson(bizParamMap);

        // 3. 构建签名参数（按字典序排序）
        Map<String, Object> signParams = new TreeMap<>();
        // TreeMap iteration fixes the signed order as account, bizParam, timestamp. Example:
        // account dev, package com.x and timestamp 123 give
        // account=dev&bizParam={"packageName":"com.x"}&timestamp=123.
        signParams.put("account", account);
        // The one timestamp value is both signed and sent in the body, so the two always match.
        signParams.put("timestamp", timestamp);
        signParams.put("bizParam", bizParamJson);

        // 4. 构建查询字符串并计算签名
        String queryString = buildQueryString(signParams);
        String sign = hmacSha256Sign(queryString, accessSecret);

        // 5. 构建POST参数（JSON格式）
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("account", account);
        postParams.put("timestamp", timestamp);
        postParams.put("bizParam", new JSONObject(new TreeMap<>(bizParamMap)));  // 对象格式
        // The signature goes only into the body; buildQueryString would skip a sign key anyway.
        postParams.put("sign", sign);  // 包含签名

        // 6. 设置请求头
        Map<String, String> headers = Collections.singletonMap("Content-Type", "application/json;charset=UTF-8");

        // 7. 发送POST请求
        String response = HttpUtils.postJson(ONLINE_VERSION_URL, postParams, headers);

        // 8. 检查响应
        if (response == null || response.isEmpty()) {
            throw new RuntimeException("Empty response from server");
        }

        // 9. 解析JSON响应，code为0才是成功，其他都是错误
        JSONObject jsonResponse = new JSONObject(response);
        // An empty or null body, a non-zero or missing code (optInt defaults to -1) and a missing
        // data object (getJSONObject throws) all reach the caller as exceptions.
        int errorCode = jsonResponse.optInt("code", -1);

        if (errorCode != 0) {
            String message = jsonResponse.optString("msg");
            throw new RuntimeException("API error: code=" + errorCode + ", msg=" + message);
        }

        // 10. 解析成功数据
        JSONObject data = jsonResponse.getJSONObject("data");
        // Absent fields fall back to an empty name and code -1 instead of failing.
        String versionName = data.optString("versionName", "");
        int versionCode = data.optInt("versionCode", -1);

        return new VersionInfo(versionName, versionCode, data);
    }

    /**
     * HMAC-SHA256 签名计算
     *
     * @param data   待签名数据 (queryString)
     * @param key    密钥 (accessSecret)
     * @return 签名结果 (十六进制小写字符串)
     */
    public static String hmacSha256Sign(String data, String key) {
        try {
            // The key is the UTF-8 bytes of the secret. Any failure, including a null key or null
            // data, is rethrown as a RuntimeException.
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    key.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256"
            );
            mac.init(secretKeySpec);

            byte[] signedBytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));

            // 转换为小写十六进制字符串
            StringBuilder hexBuilder = new StringBuilder(signedBytes.length * 2);
            for (byte b : signedBytes) {
                // %02x on a byte prints its unsigned value as two lowercase hex digits: 10 becomes
                // 0a and -1 becomes ff. A 32-byte HMAC therefore yields 64 characters.
                hexBuilder.append(String.format("%02x", b));
            }
            return hexBuilder.toString();

        } catch (Throwable e) {
            throw new RuntimeException("HMAC-SHA256 sign error", e);
        }
    }

    public static int getVersionCodeFromMarket(String packageName, CredentialConfig config) {
        try {
            VersionInfo info = queryOnlineVersion(packageName,
                    config.getAccount(),
                    config.getAccess_secret());
            return info.code;
        } catch (Throwable e) {
            // Network, signing, parse and API errors all collapse into -1, so a caller cannot tell
            // them apart. This path uses the config's account, not its access key.
            Log.d(TAG, "getVersionCodeFromMarket error : " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 构建用于签名的查询字符串
     * 格式：key1=value1&key2=value2，跳过sign和空值
     */
    public static String buildQueryString(Map<String, Object> params) {
        // Entries appear in the map's iteration order, so callers pass a TreeMap to get a stable,
        // sorted string. Values are appended with toString and are not URL-encoded. Example: {a=1,
        // b=null, sign=x} gives a=1, and an empty map gives an empty string.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }

            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    /**
     * 将Map按字典序转为JSON字符串
     */
    public static String toSortedJson(Map<String, String> map) {
        // Copying into a TreeMap orders the keys. For the single packageName key used here, the
        // order makes no difference.
        TreeMap<String, String> sortedMap = new TreeMap<>(map);
        return new JSONObject(sortedMap).toString();
    }
}
