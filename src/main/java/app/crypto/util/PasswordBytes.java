package app.crypto.util;

import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A password's bytes: UTF-8 when utf8 is set, otherwise the low byte of each char.
 */
public class PasswordBytes {

    public static byte[] toBytes(char[] chars, boolean utf8) {
        if (utf8) {
            ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
            return Arrays.copyOf(buffer.array(), buffer.limit());
        }
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }

    public static byte[] toByteArray(char[] chars, boolean utf8) {
        return toBytes(chars, utf8);
    }
}
