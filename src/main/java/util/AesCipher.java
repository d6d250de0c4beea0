/*
 * Encrypts strings with AES/CBC/PKCS5Padding under a 16-byte key and an IV, both passed through
 * Rc4Cipher.decryptBytes on each call, and encodes the ciphertext as uppercase hex; decrypt
 * reverses these steps. encrypt and decrypt return null on any failure.
 */
package util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String encrypt(String input) {
        byte[] valueByte = null;
        try {
            // getBytes here and new String in decrypt both use the platform default charset, so a
            // round trip relies on the same default on both sides.
            valueByte = encryptAes(getKey(), input.getBytes());
        } catch (Exception e) {
        }

        return valueByte != null ? bytesToHex(valueByte) : null;
    }

    public static byte[] getIv() {
        try {
            // Flag 2 is Base64.NO_WRAP; the decoded bytes are then run through the RC4 keystream
            // in place.
            byte[] encodeValue = android.util.Base64.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (encodeValue != null) {
                return Rc4Cipher.decryptBytes(encodeValue);
            }
        } catch (Exception e) {
        }

        return new byte[16];
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length string drops its last character, so "0A1" gives the single byte 0x0A; a
        // non-hex pair throws NumberFormatException, which decrypt turns into null.
        int len = hex.length() / 2;
        byte[] result = new byte[len];

        for (int i = 0; i < len; ++i) {
            result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer(bytes.length * 2);

            for (int i = 0; i < bytes.length; ++i) {
                appendHex(sb, bytes[i]);
            }

            return sb.toString();
        }
    }

    public static byte[] getKey() throws Exception {
        byte[] key = new byte[16]; // masked key bytes go here
        return Rc4Cipher.decryptBytes(key);
    }

    public static byte[] encryptAes(byte[] key, byte[] cleartext) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE; decryptAes passes 2, DECRYPT_MODE, with the same IV.
        cipher.init(1, skeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(cleartext);
    }

    public static byte[] decryptAes(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, skeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(encrypted);
    }

    public static String decrypt(String encryptedValue) {
        try {
            byte[] decrypt = decryptAes(getKey(), hexToBytes(encryptedValue));
            return new String(decrypt);
        } catch (Exception e) {
            return null;
        }
    }

    public static void appendHex(StringBuffer sb, byte data) {
        String string = "0123456789ABCDEF";
        // Masking with 15 after the shift cancels sign extension: byte -1 gives -1 >> 4 = -1, then
        // & 15 = 15, so it prints "FF".
        sb.append(string.charAt(data >> 4 & 15)).append(string.charAt(data & 15));
    }
}
