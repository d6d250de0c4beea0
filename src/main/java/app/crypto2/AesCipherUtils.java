/*
 * Encrypts and decrypts byte arrays, files and streams with AES in CBC mode and PKCS5 padding.
 * Each operation derives a 128-bit key by MD5-hashing the string key as UTF-8 and uses the fixed
 * IV constant, so output from one method can be read back by another given the same key string.
 * The file methods stream through a 1024-byte buffer, wrap any failure in a RuntimeException and
 * close the streams they opened in finally.
 */
package app.crypto2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {

    /**
     * Its bytes in the platform default charset become the CBC initialization vector for every
     * cipher createCipher builds.
     */
    public static final String IV = "0102030405060708";


    /**
     * Returns the 16-byte MD5 digest of the UTF-8 text, which callers use directly as an AES-128
     * key.
     */
    public static byte[] md5(String text) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(text.getBytes(StandardCharsets.UTF_8));
        return md.digest();
    }

    /**
     * Builds an AES/CBC/PKCS5Padding cipher in the given Cipher mode with the fixed IV; if any
     * setup step throws, the stack trace is printed and null is returned instead of an exception.
     */
    public static Cipher createCipher(byte[] key, int opmode) {
        Cipher cipher = null;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(opmode, keySpec, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * Decrypts the source file into the target, creating missing parent directories and the target
     * itself; a missing source or a directory path writes nothing and raises no error.
     */
    public static void decryptFile(String key, String src, String target) {
        InputStream fis = null;
        OutputStream fos = null;
        OutputStream cos = null;
        try {
            File sourceFile = new File(src);
            File targetFile = new File(target);
            if (sourceFile.exists() && sourceFile.isFile()) {
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                targetFile.createNewFile();
                fis = new FileInputStream(sourceFile);
                fos = new FileOutputStream(targetFile);
                // The cipher sits on the output side: ciphertext read from disk is written into it
                // and plaintext reaches fos.
                cos = new CipherOutputStream(fos, createCipher(md5(key), Cipher.DECRYPT_MODE));
                byte[] buffer = new byte[1024];
                int length;
                try {
                    while ((length = fis.read(buffer)) >= 0) {
                        cos.write(buffer, 0, length);
                    }
                    // Closing finishes the cipher, removing the PKCS5 padding from the last block
                    // before writing it, and also closes fos.
                    cos.close();
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Throwable e) {
            // failures are passed to the caller
            throw new RuntimeException(e);
        } finally {
            // Runs on success and failure alike, closing the cipher stream before the file streams
            // beneath it.
            FileUtils.closeQuietly(cos);
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(fis);
        }
    }

    /**
     * Encrypts the source file into the target with the same directory and missing-source handling
     * as decryptFile; output is rounded up to a whole 16-byte block, so 1000 bytes become 1008 and
     * 1024 become 1040.
     */
    public static void encryptFile(String key, String src, String target) {
        InputStream fis = null;
        OutputStream fos = null;
        InputStream cis = null;
        try {
            File sourceFile = new File(src);
            File targetFile = new File(target);
            if (sourceFile.exists() && sourceFile.isFile()) {
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                targetFile.createNewFile();
                fis = new FileInputStream(sourceFile);
                fos = new FileOutputStream(targetFile);
                // Here the cipher is on the input side: reading cis yields ciphertext, and the
                // padded final block arrives once fis reaches end of file.
                cis = new CipherInputStream(fis, createCipher(md5(key), Cipher.ENCRYPT_MODE));
                byte[] buffer = new byte[1024];
                int length;
                while ((length = cis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    fos.flush();
                }
            }
        } catch (Throwable e) {
            // failures are passed to the caller
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(cis);
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(fis);
        }
    }

    /**
     * Decrypts everything from fis into fos; the caller's fis stays open, while fos is closed
     * together with the cipher stream.
     */
    public static void decryptStream(String key, InputStream fis, OutputStream fos) {
        OutputStream cos = null;
        try {
            cos = new CipherOutputStream(fos, createCipher(md5(key), Cipher.DECRYPT_MODE));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) >= 0) {
                cos.write(buffer, 0, length);
            }
            cos.close();
        } catch (Throwable e) {
            // failures are passed to the caller
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(cos);
        }
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String key, byte[] content) throws Exception {
        // Encrypts the whole array in one doFinal call, so 5 bytes of input come back as 16.
        return createCipher(md5(key), Cipher.ENCRYPT_MODE).doFinal(content);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(String key, byte[] content) throws Exception {
        // Reverses encrypt for the same key string; content must be whole 16-byte blocks with
        // valid padding or doFinal throws.
        return createCipher(md5(key), Cipher.DECRYPT_MODE).doFinal(content);
    }

}
