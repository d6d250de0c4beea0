/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using a key and IV
 * derived from strings by hashing. The constructors build the key and IV and then create one
 * Cipher. Every encrypt and decrypt call re-initialises that Cipher in the needed mode before
 * doFinal, so calls on one instance share its state. Ciphertext travels as hex: encryptString and
 * encryptToHex produce it, and decryptHex and decryptIfEncrypted consume it.
 */
package com.pridelor.libbase.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String DEFAULT_PASSWORD = "YOUR_AES_PASSWORD";
    public static final String ALGORITHM = "AES";
    public static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
    public Cipher cipher;
    public Key key;
    public IvParameterSpec iv;

    public AesCipher(String password) {
        this(password, 128);
    }

    public AesCipher() {
        this("YOUR_AES_PASSWORD", 128);
    }

    public AesCipher(String password, int keySize) {
        this(password, keySize, null);
    }

    /**
     * A keySize of 256 hashes the password with SHA-256 into 32 key bytes, which gives AES-256.
     * Any other value uses the 16-byte MD5 hash, which gives AES-128. A non-null iv string is also
     * MD5-hashed into the 16 bytes CBC needs; null selects ZERO_IV.
     */
    public AesCipher(String password, int keySize, String iv) {
        if (keySize == 256) {
            this.key = new SecretKeySpec(digestUtf8("SHA-256", password), "AES");
        } else {
            this.key = new SecretKeySpec(digestUtf8("MD5", password), "AES");
        }
        if (iv != null)
            this.iv = new IvParameterSpec(digestUtf8("MD5", iv));
        else
            this.iv = ZERO_IV;
        // Must run here, because every encrypt and decrypt method uses the cipher field without
        // checking it.
        initCipher();
    }

    public static byte[] digestUtf8(String algorithm, String text) {
        try {
            return digest(algorithm, text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digest(String algorithm, byte[] buf) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(buf);
            return digest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decryptHex(String hex) {
        try {
            byte[] src = CryptoHelper.encryptToBytes(hex);
            return decrypt(src);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the plaintext when the hex decrypts under this key and padding. Otherwise it returns
     * the input itself: empty, non-hex, odd-length, shorter than 32 digits, or failing decryption.
     */
    public String decryptIfEncrypted(String hex) {
        if (TextUtils.isEmpty(hex)) return hex;
        if (!isHexString(hex)) return hex;
        try {
            byte[] src = hexToBytes(hex);
            return decrypt(src);
        } catch (Exception ignoredae) {
        }
        return hex;
    }

    public final boolean isHexString(String hex) {
        if (TextUtils.isEmpty(hex)) return false;
        if (!hex.matches("^[0-9a-fA-F]+$")) return false;
        if (hex.length() % 2 != 0) return false;
        // 32 hex digits are 16 bytes, one AES block, which is the shortest ciphertext PKCS5
        // padding can produce.
        if (hex.length() < 32) return false;
        return true;
    }

    public String encryptString(String plainText) {
        try {
            String hex = encryptToHex(plainText.getBytes("UTF-8"));
            return hex;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(byte[] cipherText) {
        try {
            // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or damaged data can fail the padding
            // check and throw, which decryptIfEncrypted relies on to fall back.
            this.cipher.init(2, this.key, this.iv);
            byte[] newPlainText = this.cipher.doFinal(cipherText);
            return new String(newPlainText, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encryptToHex(byte[] buf) {
        try {
            this.cipher.init(1, this.key, this.iv);
            byte[] encryptedText = this.cipher.doFinal(buf);
            return CryptoHelper.bytesToHex(encryptedText);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Unlike encryptToHex, it returns the raw ciphertext and keeps the original exception as the
     * cause.
     */
    public byte[] encryptBytes(String plainText) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Precondition is an even length and hex digits only. An odd length throws at charAt(i + 1).
     * Example "1aff": (0x1 << 4) + 0xa = 0x1a, then (0xf << 4) + 0xf = 0xff, giving {0x1a, (byte)
     * 0xff}.
     */
    public final byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    public final void initCipher() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
