/*
 * Turns a byte array into a lowercase hexadecimal string, two characters per byte.
 */
package com.pridelor.libbase.statistics.oppo;

/**
 * 字节数组转十六进制字符串
 */
public class HexEncoder {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public final static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte singleByte : bytes) {
            // Masking after the shift drops sign-extended bits, so byte 0xF0 gives index 15 and
            // then 0, printed as "f0".
            sb.append(HEX_DIGITS[(singleByte >> 4) & 0xf]);
            sb.append(HEX_DIGITS[singleByte & 0xf]);
        }
        return sb.toString();
    }
}
