/*
 * Converts between byte arrays and uppercase hexadecimal strings at two digits per byte, with
 * hexValue decoding single digits of either case.
 */
package app.crypto;

public class HexUtils {
    public static final String HEX_DIGITS = "0123456789ABCDEF";

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuffer hex = new StringBuffer(2 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 before the modulus maps signed bytes into 0..255, so -1 becomes 255 and
            // prints as FF.
            int nonnegativeByte = (bytes[i] + 256) % 256;
            hex.append(HEX_DIGITS.charAt((nonnegativeByte / 16) & 0xF));
            hex.append(HEX_DIGITS.charAt((nonnegativeByte % 16) & 0xF));
        }

        return hex.toString();
    }

    public static byte[] fromHex(String hex) {
        if (hex == null) {
            hex = "";
        } else if (hex.length() % 2 != 0) {
            // An odd-length string gets a leading zero, so "ABC" decodes as the bytes 0A BC.
            hex = '0' + hex;
        }

        byte[] bytes = new byte[hex.length() / 2];

        // The loop advances i twice per pass, once in charAt(i++) and once in the header, so it
        // reads one digit pair for each output byte.
        for (int i = 0, j = 0; i < hex.length(); i++) {
            char c0 = hex.charAt(i++);
            char c1 = hex.charAt(i);
            bytes[j++] = (byte) (hexValue(c0) * 16 + hexValue(c1));
        }

        return bytes;
    }

    public static int hexValue(char c) {
        if ('0' <= c && c <= '9')
            return c - '0';
        if ('A' <= c && c <= 'F')
            return c - 'A' + 10;
        if ('a' <= c && c <= 'f')
            return c - 'a' + 10;

        throw new IllegalArgumentException(
                "Input string may only contain hex digits, but found '" + c +
                        "'");
    }
}
