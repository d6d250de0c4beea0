package codec;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * <p>Utilities for byte manipulation.</p>
 */
public class ByteUtils {

    /** Hexadecimal digits */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /** Secure random instance */
    public static volatile SecureRandom secureRandom;

    /**
     * Encodes bytes to upper-case hex format. The encoded result is twice as long.
     *
     * @param bytes the bytes to encode to hex
     * @return a hex encoded string
     */
    public static String toHex(final byte[] bytes) {
        // Each byte becomes two digits, high nibble first; a null array throws
        // NullPointerException.
        final char[] hex = new char[bytes.length * 2];
        for (int b, i = 0; i < bytes.length; i++) {
            // The mask removes sign extension: byte -1 gives 255, so "FF"; without it the index
            // would fall out of range.
            b = bytes[i] & 0xFF;
            hex[i * 2] = HEX_DIGITS[b >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(hex);
    }

    /**
     * Lazily creates the shared secure random instance.
     *
     * @return a secure random instance
     */
    public static SecureRandom getSecureRandom() {
        // Double-checked locking: the volatile read lets callers skip the lock once set, and the
        // recheck stops racing threads from each creating one.
        if (secureRandom != null) return secureRandom;
        synchronized (ByteUtils.class) {
            if (secureRandom == null) secureRandom = new SecureRandom();
        }
        return secureRandom;
    }

    /**
     * Concatenates bytes arrays.
     *
     * @param bytes the bytes arrays to concat
     * @return one bytes array
     */
    public static byte[] concat(final byte[]... bytes) {
        // Empty input returns null and a null element throws. Example: {1,2} and {3} give {1,2,3}.
        // A total past int range wraps negative and copyOf throws.
        int len = 0;
        for (final byte[] b : bytes) {
            len += b.length;
        }
        int offset = 0;
        byte[] a = null;
        for (final byte[] b : bytes) {
            if (a == null) {
                // Copying the first array at full length leaves room the following arrays fill.
                a = Arrays.copyOf(b, len);
                offset = b.length;
                continue;
            }
            System.arraycopy(b, 0, a, offset, b.length);
            offset += b.length;
        }
        return a;
    }

    /**
     * Encodes bytes to base64 format. The result has no line break or padding.
     * However, the result is not URL safe.
     *
     * @param bytes the bytes to encode to base64
     * @return a base64 encoded string
     */
    public static String toBase64(final byte[] bytes) {
        // Without padding one byte gives two characters rather than four.
        return android.util.Base64.
            encodeToString(bytes, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    /**
     * Randomly generates two bytes.
     *
     * @return a two byte array
     */
    public static byte[] randomTwoBytes() {
        final byte[] bytes = new byte[2];
        getSecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Converts an int to a byte array.
     *
     * @param value the int to convert.
     * @return a byte array
     */
    public static byte[] intToBytes(final int value) {
        // Little-endian: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
        return new byte[] {
            (byte) value,
            (byte) (value >> 8),
            (byte) (value >> 16),
            (byte) (value >> 24)
        };
    }

    /**
     * Randomly generates four bytes.
     *
     * @return a four byte array
     */
    public static byte[] randomFourBytes() {
        final byte[] bytes = new byte[4];
        getSecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Converts a long to a byte array.
     *
     * @param value the long to convert.
     * @return a byte array
     */
    public static byte[] longToBytes(final long value) {
        // Little-endian like intToBytes: 1L gives 1 followed by seven zeros.
        return new byte[] {
            (byte) value,
            (byte) (value >> 8),
            (byte) (value >> 16),
            (byte) (value >> 24),
            (byte) (value >> 32),
            (byte) (value >> 40),
            (byte) (value >> 48),
            (byte) (value >> 56)
        };
    }

    /**
     * Converts a byte to a byte array.
     *
     * @param b the byte to convert.
     * @return a byte array
     */
    public static byte[] byteToBytes(final byte b) {
        return new byte[] {b};
    }

    /**
     * Converts a char to a byte array.
     *
     * @param c the char to convert.
     * @return a byte array
     */
    public static byte[] charToBytes(final char c) {
        // Only the low 8 bits survive: 0x0141 becomes 0x41.
        return new byte[] {(byte) (c & 0xFF)};
    }


    /**
     * Converts two chars to a byte array.
     *
     * @param high the high char.
     * @param low the low char.
     * @return a byte array
     */
    public static byte[] charsToBytes(final char high, char low) {
        // The high char comes first; each keeps only its low 8 bits.
        return new byte[] {(byte) (high & 0xFF), (byte) (low & 0xFF)};
    }

    /**
     * Converts a short to a byte array.
     *
     * @param value the short to convert.
     * @return a byte array
     */
    public static byte[] shortToBytes(final short value) {
        // Little-endian: 0x1234 gives {0x34, 0x12}.
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }
}
