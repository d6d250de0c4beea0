/*
 * Caches one access token and one ticket in the default MMKV store, each with an absolute expiry
 * time in epoch milliseconds. The save methods compute that expiry; the getters return the value
 * only while it has not passed, and otherwise return null. isExpired reuses getAccessToken, so
 * both apply the same rule.
 */
package com.pridelor.libbase.login.cache;

import com.tencent.mmkv.MMKV;

public class WXTokenCache {

    private static final String KEY_ACCESS_TOKEN = "wechat_access_token";
    private static final String KEY_EXPIRE_AT = "wechat_expire_at";
    private static final String KEY_TICKET = "wechat_ticket_";
    private static final String KEY_TICKET_EXPIRE = "wechat_ticket_expire_";
    /**
     * Subtracted from every computed expiry, so a cached value is treated as stale this long
     * before its real lifetime ends.
     */
    private static final long SAFE_OFFSET = 300_000; // 提前 5 分钟视为过期
    private static final MMKV kv = MMKV.defaultMMKV();

    // ------------------- Access Token -------------------

    public static String getAccessToken() {
        String token = kv.decodeString(KEY_ACCESS_TOKEN, null);
        // A missing expiry decodes as 0, which is always in the past, so a token stored without an
        // expiry counts as expired.
        long expireAt = kv.decodeLong(KEY_EXPIRE_AT, 0);
        if (token == null) return null;
        if (System.currentTimeMillis() >= expireAt) return null;
        return token;
    }

    public static boolean isExpired() {
        return getAccessToken() == null;
    }

    public static void saveAccessToken(String token, int expiresInSeconds) {
        // Multiplying by 1000L makes the arithmetic long, so large lifetimes cannot overflow int.
        // Example: 7200 seconds gives now + 7,200,000 - 300,000 = now + 6,900,000 ms. A lifetime
        // of 300 seconds or less is already expired on save.
        long expireAt = System.currentTimeMillis() + expiresInSeconds * 1000L - SAFE_OFFSET;
        kv.encode(KEY_ACCESS_TOKEN, token);
        kv.encode(KEY_EXPIRE_AT, expireAt);
    }

    // ------------------- Ticket -------------------

    public static String getTicket() {
        String ticket = kv.decodeString(KEY_TICKET, null);
        long expireAt = kv.decodeLong(KEY_TICKET_EXPIRE, 0);
        if (ticket == null) return null;
        if (System.currentTimeMillis() >= expireAt) return null;
        return ticket;
    }

    public static void saveTicket(String ticket, int expiresInSeconds) {
        long expireAt = System.currentTimeMillis() + expiresInSeconds * 1000L - SAFE_OFFSET;
        kv.encode(KEY_TICKET, ticket);
        kv.encode(KEY_TICKET_EXPIRE, expireAt);
    }
}
