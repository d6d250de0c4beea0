/*
 * Holds Base64-encoded literals and decodes them during class initialization into named fields,
 * some of which the brand and ROM checks read. decodeString remembers results in a concurrent map
 * keyed by the encoded text. encodeString performs the reverse transform without touching the
 * cache.
 */
package com.pridelor.libbase.statistics.oppo;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 字符串Base64解码，支持缓存
 */
public class StringDecoder {

    public static final String encodedLiteral01 = "";

    public static final String encodedLiteral02 = "";

    public static final String encodedLiteral03 = "";

    public static final String encodedLiteral04 = "";

    public static final String encodedLiteral05 = "";

    public static final String encodedLiteral06 = "";

    public static final String encodedLiteral07 = "";

    public static final String encodedLiteral08 = "";

    public static final String encodedLiteral09 = "";
    public static final String encodedLiteral10 = "";
    public static final String encodedLiteral11 = "";
    public static final String encodedLiteral12 = "";
    public static final String encodedLiteral13 = "";
    public static final String encodedLiteral14 = "";

    /**
     * This map must be declared before the decoded fields, because static initializers run in
     * textual order; otherwise decodeString would find a null map during initialization.
     */
    public static Map<String, String> decodedCache = new ConcurrentHashMap<String, String>(16);

    public static final String primaryBrand = decodeString(encodedLiteral01);
    public static final String romSegment = decodeString(encodedLiteral02);

    public static final String decodedLiteral03 = decodeString(encodedLiteral03);

    public static final String decodedLiteral09 = decodeString(encodedLiteral09);
    public static final String decodedLiteral10 = decodeString(encodedLiteral10);
    public static final String decodedLiteral11 = decodeString(encodedLiteral11);
    public static final String decodedLiteral12 = decodeString(encodedLiteral12);
    public static final String decodedLiteral13 = decodeString(encodedLiteral13);
    public static final String decodedLiteral14 = decodeString(encodedLiteral14);


    public static final String decodedLiteral05 = decodeString(encodedLiteral05);

    public static final String oppoBrand = decodeString(encodedLiteral06);
    public static final String vendorSegment = decodeString(encodedLiteral07);

    public static final String decodedLiteral08 = decodeString(encodedLiteral08);

    public static final String secondaryBrand = decodeString(encodedLiteral04);

    public static String decodeString(String encodedString) {
        // A null argument throws here, since ConcurrentHashMap rejects null keys.
        String decodedString = decodedCache.get(encodedString);
        // An empty decoded value is not treated as a cache hit, so it is decoded again on each
        // call. Concurrent first calls may both decode, and they store the same value.
        if (!TextUtils.isEmpty(decodedString)) {
            return decodedString;
        }
        // The bytes use the platform default charset both ways. Input that is not valid Base64
        // makes Base64.decode throw IllegalArgumentException.
        decodedString = new String(Base64.decode(encodedString.getBytes(), Base64.DEFAULT));
        decodedCache.put(encodedString, decodedString);
        return decodedString;
    }


    public static String encodeString(String plainString) {
        // DEFAULT flags wrap long output and append a newline, so the result can differ from a
        // literal used as a cache key, though decodeString still accepts it.
        String encodedString = new String(Base64.encodeToString(plainString.getBytes(), Base64.DEFAULT));
        return encodedString;
    }

}
