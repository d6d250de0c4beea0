/*
 * Gets an app's version code from a store's developer query endpoint. getMarketVersionCode builds
 * the certificate asset path and calls queryDeveloperPackage. That method serializes packageName
 * and userName and takes the MD5 hex of that exact string. It wraps the hash with the password in
 * a "sig" JSON, RSA-encrypts it with the public key of an X.509 certificate from assets, and posts
 * both as form fields. The posted RequestData must be the same string that was hashed, so it is
 * serialized once and reused. parseVersionCode reads packageInfo.versionCode, and any failure ends
 * as -1.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米渠道对应的验证 版本是否有更新
 */
public class XiaomiVersionChecker {
    public static final String TAG = "XiaoMiVersionChecker";
    /**
     * Encrypts the UTF-8 bytes in slices of at most 117 bytes, each producing one key-length
     * block, and hex-encodes the joined blocks. For example, 300 bytes split into 117, 117 and 66,
     * giving three blocks. 117 matches the PKCS#1 v1.5 payload limit of a 1024-bit key (128 bytes
     * minus 11 of padding).
     */
    public static String rsaEncrypt(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 按117字节块加密
        for (int i = 0; i < dataBytes.length; i += 117) {
            int length = Math.min(dataBytes.length-i, 117);
            byte[] blockData = cipher.doFinal(dataBytes, i, length);
            outputStream.write(blockData);
        }

        // 转换为十六进制字符串
        byte[] encryptedData = outputStream.toByteArray();
        StringBuilder hexString = new StringBuilder();
        for (byte b : encryptedData) {
            // %02x prints a byte as two unsigned hex digits, so -1 becomes "ff" and 10 becomes
            // "0a".
            hexString.append(String.format("%02x", b));
        }
        return hexString.toString();
    }

    public static String queryDeveloperPackage(Context context,String cerFilePath,String developerEmail,String appPswd,String packageName) {
        try {
            // 1. 生成请求数据JSON
            JSONObject requestData = new JSONObject();
            requestData.put("packageName", packageName);
            // The userName value is the credential's access key, given the argument order used by
            // getMarketVersionCode.
            requestData.put("userName", developerEmail);
            String requestDataStr = requestData.toString();

            // 2. 计算RequestData的MD5摘要
            String md5Hex = md5Hex(requestDataStr);

            // 3. 构建签名JSON
            JSONObject sigJson = new JSONObject();
            JSONArray sigArray = new JSONArray();
            JSONObject fileObj = new JSONObject();
            fileObj.put("name", "RequestData");
            fileObj.put("hash", md5Hex);
            sigArray.put(fileObj);
            sigJson.put("sig", sigArray);
            sigJson.put("password", appPswd);

            // 4. RSA加密
            PublicKey publicKey = loadPublicKey(context, cerFilePath);
            String encryptedData = rsaEncrypt(sigJson.toString(), publicKey);

            // 5. 准备上传表单
            Map<String, Object> form = new HashMap<>();
            form.put("RequestData", requestDataStr);
            form.put("SIG", encryptedData);

            // 小米查询API地址
            String url = "https://api.developer.xiaomi.com/devupload/dev/query";
            return HttpUtils.post(url, form,null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int parseVersionCode(String jsonResponse) {
        // Null or empty input returns -1 without parsing, and a missing packageInfo or versionCode
        // also gives -1.
        if (TextUtils.isEmpty(jsonResponse)) return -1;

        try {
            JSONObject rootJson = new JSONObject(jsonResponse);

            // 检查是否存在 packageInfo 字段
            JSONObject packageInfo = rootJson.optJSONObject("packageInfo");
            if (packageInfo != null) {
                return packageInfo.optInt("versionCode", -1);
            }

        } catch (JSONException e) {
            QLog.logDebug(TAG, "getVersionCode error : "+e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * cerFilePath is relative to the assets root, and try-with-resources closes the stream. Any
     * failure propagates to the caller.
     */
    public static PublicKey loadPublicKey(Context context, String cerFilePath) throws Exception {
        try (InputStream inputStream = context.getAssets().open(cerFilePath)) {
            return ((X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(inputStream)).getPublicKey();
        }
    }

    public static int getMarketVersionCode(Context context, String pkgName,CredentialConfig credential){
        try {
            // The certificate is looked up under "VersionCheck/cer/" plus the configured file
            // name. The access key is passed as the developer email and the access secret as the
            // password.
            String json = queryDeveloperPackage(context,"VersionCheck/cer/" + credential.getCer_file_path(),credential.getAccess_key(),credential.getAccess_secret(),pkgName);
            return parseVersionCode(json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String md5Hex(String input) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(input.getBytes(StandardCharsets.UTF_8));

        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
