/*
 * Fetches the privacy update configuration over HTTP on a background thread, parses it into a
 * PrivacyUpdateEntity, and delivers either the result or an error to a callback on the main
 * thread. The last parsed entity and the last error message are kept in fields of the single
 * shared instance. The locally acknowledged policy version lives in MMKV; needsUpdate compares it
 * with a fetched entity, and PrivacyUpdateActivity raises it through saveLocalVersion.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ApiService.HttpClient;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ActivityUtils;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 从服务端获取隐私政策更新状态
 */
public class PrivacyUpdateController {

    public static final String TAG = "PrivacyUpdateController";

    public static final String PRIVACY_VERSION_KEY = "private_version";

    /**
     * Written by each successful fetch and read by the success callback; it stays null until a
     * fetch succeeds, and a failed fetch leaves the previous value in place.
     */
    public PrivacyUpdateEntity updateEntity = null;

    /**
     * Set on each failure path and read when the error callback runs.
     */
    public String errorMessage = "";

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PrivacyUpdateController() {
    }

    public static PrivacyUpdateController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reports an error to the callback straight away without making any request; nothing happens
     * when callback is null.
     */
    public void fetchUpdateDisabled(Context context, UpdateCallback callback) {
        if (callback != null) {
            callback.onError(new Throwable("关闭此功能"));
        }
    }

    /**
     * With no callback the result is only logged and stored in updateEntity.
     */
    public void fetchUpdateSilently(Context context) {
        fetchUpdate(context, null);
    }

    /**
     * Each call starts a new thread; context supplies the package name and channel that are sent
     * as request headers.
     */
    public final void fetchUpdate(Context context, UpdateCallback callback) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                boolean success = false;
                try {
                    // 创建连接
                    URL url = HttpClient.getInstance().resolve("http://config.example:27016/privacy/update/getConfig").url();
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("packageName", context.getPackageName());
                    conn.setRequestProperty("channel", ActivityUtils.getChannel(context));
                    // Both timeouts are 500 ms, so a server slower than that ends in an exception
                    // and takes the error path.
                    conn.setConnectTimeout(500);
                    conn.setReadTimeout(500);
                    conn.connect();

                    // Any status other than 200 skips parsing and records the status in
                    // errorMessage.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();

                        baos = new ByteArrayOutputStream();

                        // 读取流
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }

                        String result = baos.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");

                        // Only a JSON code of 600 is parsed as data, and any other value becomes
                        // the error message; a missing key makes the JSON getters throw, which
                        // lands in the catch block.
                        if (code == 600) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int renewPrivacy = data.getInt("renewPrivacy");
                            String updatedTime = data.getString("updatedTime");
                            String title = data.getString("title");
                            String updateDesc = data.getString("updateDesc");
                            String privacyVersionStr = data.getString("privacyVersion");

                            // An empty version string is treated as version 0, while a non-numeric
                            // one throws NumberFormatException and is handled as an error.
                            if (TextUtils.isEmpty(privacyVersionStr))
                                privacyVersionStr = "0";
                            int privacyVersion = Integer.parseInt(privacyVersionStr);

                            updateEntity = new PrivacyUpdateEntity(renewPrivacy, updatedTime, title, updateDesc, privacyVersion);
                            QLog.logDebug(TAG, "PrivacyUpdateController : " + updateEntity.toString());
                            success = true;
                        } else {
                            errorMessage = "请求失败 code:" + code;
                        }
                    } else {
                        errorMessage = "请求失败 code:" + conn.getResponseCode();
                    }

                } catch (Exception e) {
                    // Any failure while connecting, reading or parsing leaves success false, so
                    // the error callback receives this message.
                    errorMessage = e.getMessage();
                    e.printStackTrace();
                } finally {
                    // The streams are closed before the connection is disconnected; a close
                    // failure overwrites errorMessage but does not change success.
                    try {
                        if (baos != null)
                            baos.close();
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        errorMessage = e.getMessage();
                        e.printStackTrace();
                    }
                    if (conn != null)
                        conn.disconnect();
                }

                // Callbacks run only when one was passed, and are posted to the main thread.
                if (success) {
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(updateEntity);
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        mainHandler.post(() -> notifyError(callback));
                    }
                }
            }

            private void notifyError(UpdateCallback callback) {
                callback.onError(new Throwable(errorMessage));
            }
        }.start();
    }

    public void saveLocalVersion(int privacyVersion) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(PRIVACY_VERSION_KEY, privacyVersion);
    }

    /**
     * Returns 0 when nothing has been saved yet, so any positive server version counts as newer.
     */
    public int getLocalVersion() {
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeInt(PRIVACY_VERSION_KEY, 0);
    }

    /**
     * Example: renewPrivacy 1 with version 3 and local version 2 gives true; renewPrivacy 0 gives
     * false whatever the versions are; a null entity gives false.
     */
    public boolean needsUpdate(PrivacyUpdateEntity entity) {
        if (entity == null) {
            return false;
        }

        QLog.logDebug(TAG, "result version : " + entity.getPrivacyVersion());
        QLog.logDebug(TAG, "local version : " + getLocalVersion());

        // 不更新政策，不需要提示
        if (entity.getRenewPrivacy() == 0) {
            return false;
        }

        // 比对本地政策版本号
        return getLocalVersion() < entity.getPrivacyVersion();
    }

    /**
     * Holds the single instance, created when the holder class is first initialised; getInstance
     * on the outer class delegates here.
     */
    public static class InstanceHolder {
        public static final PrivacyUpdateController INSTANCE = new PrivacyUpdateController();

        public static PrivacyUpdateController getInstance() {
            return INSTANCE;
        }
    }

    /**
     * fetchUpdate calls both methods on the main thread, while fetchUpdateDisabled calls onError
     * on the caller's thread.
     */
    public interface UpdateCallback {
        void onSuccess(PrivacyUpdateEntity updateEntity);
        void onError(Throwable throwable);
    }

}
