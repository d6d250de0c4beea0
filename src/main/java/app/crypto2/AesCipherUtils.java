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

    public static final String IV = "0102030405060708";


    public static byte[] md5(String str) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(str.getBytes(StandardCharsets.UTF_8));
        return md.digest();
    }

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

    public static void decryptFile(String key, String src, String target) {
        InputStream fis = null;
        OutputStream fos = null;
        OutputStream cis = null;
        try {
            File file = new File(src);
            File newFile = new File(target);
            if (file.exists() && file.isFile()) {
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                newFile.createNewFile();
                fis = new FileInputStream(file);
                fos = new FileOutputStream(newFile);
                cis = new CipherOutputStream(fos, createCipher(md5(key), Cipher.DECRYPT_MODE));
                byte[] buffer = new byte[1024];
                int r;
                try {
                    while ((r = fis.read(buffer)) >= 0) {
                        ((CipherOutputStream) cis).write(buffer, 0, r);
                    }
                    cis.close();
                } catch (Exception e) {
                    throw e;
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

    public static void encryptFile(String key, String src, String target) {
        InputStream fis = null;
        OutputStream fos = null;
        InputStream cis = null;
        try {
            File file = new File(src);
            File newFile = new File(target);
            if (file.exists() && file.isFile()) {
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                newFile.createNewFile();
                fis = new FileInputStream(file);
                fos = new FileOutputStream(newFile);
                cis = new CipherInputStream(fis, createCipher(md5(key), Cipher.ENCRYPT_MODE));
                byte[] buffer = new byte[1024];
                int r;
                while ((r = ((CipherInputStream) cis).read(buffer)) != -1) {
                    ((FileOutputStream) fos).write(buffer, 0, r);
                    ((FileOutputStream) fos).flush();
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

    public static void decryptStream(String key, InputStream fis, OutputStream fos) {
        OutputStream cis = null;
        try {
            cis = new CipherOutputStream(fos, createCipher(md5(key), Cipher.DECRYPT_MODE));
            byte[] buffer = new byte[1024];
            int r;
            while ((r = fis.read(buffer)) >= 0) {
                ((CipherOutputStream) cis).write(buffer, 0, r);
            }
            cis.close();
        } catch (Throwable e) {
            // failures are passed to the caller
            throw new RuntimeException(e);
        } finally {
            FileUtils.closeQuietly(cis);
        }
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String strKey, byte[] content) throws Exception {
        return createCipher(md5(strKey), Cipher.ENCRYPT_MODE).doFinal(content);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(String strKey, byte[] content) throws Exception {
        return createCipher(md5(strKey), Cipher.DECRYPT_MODE).doFinal(content);
    }

}
