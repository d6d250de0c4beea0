/*
 * Splits an int into four big-endian bytes, so 258 gives {0, 0, 1, 2}; negative values keep their
 * two's-complement bytes.
 */
package util;

public class ByteUtil {
    public static byte[] intToBytes(int n) {
        byte[] res = new byte[4];
        res[3] = (byte) (n % 256);
        int tmp = n >> 8;
        res[2] = (byte) (tmp % 256);
        tmp >>= 8;
        res[1] = (byte) (tmp % 256);
        res[0] = (byte) ((tmp >> 8) % 256);
        return res;
    }
}
