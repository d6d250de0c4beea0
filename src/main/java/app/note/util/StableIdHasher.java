/*
 * Turns a string id into a repeatable non-negative long: the first 64 bits of its UTF-8
 * Murmur3-128 hash with the sign bit cleared.
 */
package app.note.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class StableIdHasher {
    public static long hashId(String stringId) {
        if (stringId == null) throw new IllegalArgumentException("stringId == null");
        return Hashing.murmur3_128()
                .hashString(stringId, StandardCharsets.UTF_8)
                .asLong() & 0x7FFFFFFFFFFFFFFFL;
    }
}
