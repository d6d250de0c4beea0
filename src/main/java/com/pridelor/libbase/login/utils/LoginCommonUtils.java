/*
 * Groups small login helpers: decoding a Base64 image, taking a file name from a path, queuing
 * single-file upload and download requests through HttpClient, checking whether the cached user
 * from UserInfoManager has a phone number, and testing for an http or https prefix. The upload and
 * download helpers both split the target File into its parent directory and name before building
 * the request. Both return silently when the file has no parent, and then the callback is never
 * invoked.
 */
package com.pridelor.libbase.login.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;

import java.io.File;

import httpcallback.HttpCallback;
import ApiService.HttpClient;

/**
 * 登录模块公共方法类
 *
 */
public class LoginCommonUtils {

    /**
     * 解析Base64格式的图片
     *
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        // Malformed Base64 makes decode throw IllegalArgumentException; bytes that are not an
        // image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 根据文件路径获取文件名
     *
     */
    public static String getFileName(String path){
        if (path == null || path.isEmpty()){
            return "";
        }
        // Only the last path segment is returned, e.g. "/a/b/c.png" gives "c.png"; the file need
        // not exist.
        File file = new File(path);
        return file.getName();
    }

    /**
     * 上传单个文件
     */
    public static void uploadFile(String url, File file, HttpCallback<String> callback) {
        // Using the absolute file gives a relative name such as "x.txt" the working directory as
        // parent; only a filesystem root yields null here.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent == null) {
            return;
        }
        String filePath = file.getAbsolutePath();
        String fileName = getFileName(filePath);
        String dirPath = parent.getAbsolutePath();
        // The directory and name are sent separately, with an isEncrypt parameter fixed to "0";
        // the result reaches the caller through the callback.
        HttpClient.post(url)
                .setDir(dirPath)
                .setFileName(fileName)
                .addParam("isEncrypt", "0")
                .enqueue(callback);
    }

    /**
     * 下载单个文件到 file
     */
    public static void downloadFile(String url, File file, HttpCallback<String> callback) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent == null) {
            return;
        }
        // The directory and name are taken from the given File, so the download lands at that
        // file's path.
        HttpClient.download(url)
                .setDir(parent.getAbsolutePath())
                .setFileName(file.getName())
                .enqueue(callback);
    }

    /**
     * 用户是否绑定了手机号
     *
     * @return 如果返回true，代表当前用户已绑定手机号
     */
    public static boolean hasPhoneNumber() {
        boolean result = false;
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        // A missing user and a null or empty phone string both count as not bound.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getPhone())) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否是http开头的网络链接
     *
     * @param url 链接
     * @return 如果是以http开头，返回true
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
