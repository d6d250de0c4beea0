/*
 * Builds and stores login values: random alphanumeric nonces, SHA-1 hex digests, a sorted
 * key=value signature string hashed with SHA-1, and the most recent login method in the default
 * MMKV store. createSignature passes its joined string to sha1Hex, so any failure there shows up
 * as a null signature. saveLoginParams, saveLastLoginType and getLastLoginType share the single
 * KEY_LAST_LOGIN_TYPE entry, so whichever method wrote last decides what is read back.
 */
package com.pridelor.libbase.login.utils;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * 认证相关工具
 *
 */
public class AuthUtils {

    /**
     * Pool of 62 characters; each nonce character is picked from it by a random index.
     */
    public static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One generator instance is shared by every nonce call.
     */
    public static final SecureRandom RANDOM = new SecureRandom();
    /**
     * MMKV key shared by saveLoginParams, saveLastLoginType and getLastLoginType.
     */
    public static final String KEY_LAST_LOGIN_TYPE = "last_login_type";

    /**
     * 生成随机字符串（Nonce）
     */
    public static String generateNonce(int length) {
        // A length of 0 yields an empty string; a negative length throws here from the
        // StringBuilder capacity.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so every index is valid for the pool.
            int index = RANDOM.nextInt(ALPHANUMERIC_CHARS.length());
            char c = ALPHANUMERIC_CHARS.charAt(index);
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 计算 SHA-1 摘要并转为十六进制字符串
     */
    public static String sha1Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A null input throws here and is caught below, so callers get null instead of an
            // exception.
            byte[] hashBytes = md.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as "ff"
                // rather than a negative value; the 20 digest bytes give a 40-character lowercase
                // string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing algorithm or encoding, is reported only as a null
            // return.
            return null;
        }
    }

    /**
     * 生成签名
     */
    public static String createSignature(String appId, String appKey,
                                         String noncestr, String ticket,
                                         String timestamp) {
        // 按字典序排序的参数 Map
        Map<String, String> params = new TreeMap<>();
        // TreeMap iterates keys in natural string order (appid, noncestr, sdk_ticket, timestamp),
        // whatever the insertion order.
        params.put("appid", appId);
        params.put("noncestr", noncestr);
        params.put("sdk_ticket", ticket);
        params.put("timestamp", timestamp);

        // 拼接成 k=v&k=v
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator is added only between pairs, so the string has no leading or trailing
            // ampersand.
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Values are appended unescaped; appid "a", nonce "n", ticket "t" and timestamp "1"
            // give appid=a&noncestr=n&sdk_ticket=t&timestamp=1, and a null value becomes the text
            // null.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }

        // 计算 SHA1 签名
        return sha1Hex(sb.toString());
    }

    /**
     * 保存最近登录的类型和平台
     * @param loginParams 登录参数
     */
    public static void saveLoginParams(LoginParams loginParams) {
        // Nothing is written when the params or their type are null, so the previously stored
        // value stays.
        if (loginParams == null ||
                loginParams.getType() == null) {
            return;
        }
        String loginMethod = loginParams.getType().name();
        // For third-party logins the platform string is stored in place of the enum name
        // THIRD_PARTY_LOGIN.
        if (TextUtils.equals(loginMethod, LoginParams.LoginType.THIRD_PARTY_LOGIN.name())) {
            loginMethod = loginParams.getThirdPlatform();
        }
        MMKV.defaultMMKV().encode(KEY_LAST_LOGIN_TYPE, loginMethod);
    }

    /**
     * 获取本地记录的最近的登录类型
     *
     * @return 登录类型
     */
    public static String getLastLoginType() {
        // Returns an empty string when nothing has been stored yet.
        return MMKV.defaultMMKV().decodeString(KEY_LAST_LOGIN_TYPE, "");
    }

    /**
     * 保存最近登录类型
     *
     * @param loginType 登录类型
     */
    public static void saveLastLoginType(String loginType) {
        // A null type is ignored and the previous stored value is kept.
        if (loginType == null) {
            return;
        }
        MMKV.defaultMMKV().encode(KEY_LAST_LOGIN_TYPE, loginType);
    }
}
