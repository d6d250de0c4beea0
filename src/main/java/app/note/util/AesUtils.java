/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 text. encrypt turns
 * UTF-8 bytes into ciphertext and then into Base64, and decrypt runs those steps in reverse. Both
 * methods rebuild the key from KEY_SOURCE through buildKey on every call.
 */
package app.note.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final String ALGORITHM = "AES";
    //密码key
    public static final String KEY_SOURCE = "YOUR_AES_KEY_16B";


    /**
     * Expects Base64 of ciphertext made with the same key. On any failure (bad Base64, wrong key,
     * padding error) the stack trace is printed and an empty string is returned, so "" cannot be
     * told apart from an empty plaintext.
     */
    public static String decrypt(String encryptText){
        String strSource = "";

        try {
            SecretKeySpec key = buildKey(KEY_SOURCE);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decodeBase64 = Base64.decode(encryptText, Base64.DEFAULT);
            byte[] decrypt = cipher.doFinal(decodeBase64);
            strSource = new String(decrypt,StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strSource;
    }

    /**
     * The key is the raw UTF-8 bytes of keySource, so its byte length must be one AES accepts (16,
     * 24 or 32). Otherwise cipher init throws inside the callers' catch.
     */
    public static SecretKeySpec buildKey(String keySource) throws Exception {
        byte[] keyByte = null;
        keyByte = keySource.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(keyByte, ALGORITHM);
    }

    public static String encrypt(String source){
        String strEncrypt ="";

        try {
            SecretKeySpec key = buildKey(KEY_SOURCE);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypt = cipher.doFinal(source.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT inserts line breaks and a trailing newline, and Base64.decode in
            // decrypt accepts them.
            strEncrypt = Base64.encodeToString(encrypt,Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strEncrypt;
    }
}
