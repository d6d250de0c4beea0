/*
 * Uploads finished log files from the local log directory to an OSS bucket on a background thread,
 * using short-lived STS credentials fetched from the server. startUploading starts a thread that
 * runs uploadPendingLogs, which loops while file logging is enabled. Each pass sleeps, checks
 * connectivity, then calls ensureOssToken, whose success callback scans the directory and passes
 * each "_end" file to uploadFile, which deletes the file once it is stored. A failed file is
 * renamed with a higher "N-" retry prefix, so a later pass tries it again. The singleton's token,
 * client and refresh time are shared state; ensureOssToken must succeed before uploadFile, because
 * only it builds ossClient. fetchLogConfig turns file logging on or off and sets the pass
 * interval, so it decides whether the loop runs at all.
 */
package qlog.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import ApiCallbacks.ApiCallback;
import callback.ResultCallback;

import http.HttpApi;

import logger.FileLogger;

import logger.QNetLog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.pridelor.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.qlog.pushlog.http.entity.LogPushOssTokenBean;
import com.pridelor.qlog.pushlog.http.entity.QApiResult;
import com.pridelor.qlog.utils.DeviceUuidFactory;
import qcom.zhouyou.http.exception.ApiException;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

public class QlogOssServiceHelper {
    public static final String TAG = "QlogOssServiceHelper";
    public String bucketName = "qnet";
    /**
     * Sleep between upload passes in milliseconds; fetchLogConfig can replace it with the server's
     * push interval.
     */
    public long retryIntervalMillis = 3000;
    /**
     * Leading part of every object key; fetchLogConfig sets it to "ClientLogs/<package name>/".
     */
    public String remotePrefix = "";
    /**
     * Null until ensureOssToken first gets a token, and rebuilt on every refresh so it carries the
     * newest credentials.
     */
    public OSS ossClient;
    /**
     * A value of 0 makes the next ensureOssToken fetch a new token, because the elapsed time then
     * always reaches the interval.
     */
    public long lastTokenRefreshTime = 0;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; a cached token is reused until this much time has passed
     * since the last fetch.
     */
    public long tokenRefreshInterval = 30 * 60 * 1000;
    public LogPushOssTokenBean ossToken;
    /**
     * Static cache filled on first use by getDeviceUuid.
     */
    public static String deviceUuid;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, which happens
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final QlogOssServiceHelper INSTANCE = new QlogOssServiceHelper();

        public static QlogOssServiceHelper getInstance() {
            return INSTANCE;
        }
    }

    public static QlogOssServiceHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns true as soon as any network the ConnectivityManager reports is CONNECTED; a missing
     * service or any exception yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager != null) {
                for (final NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Runs on the thread from startUploading until QNetLog.isFileLogEnabled() turns false. The
     * sleep comes first, so the first pass starts one interval after launch. An interrupt only
     * prints the stack trace and the loop goes on.
     */
    private void uploadPendingLogs(final Context context) {
        while (QNetLog.isFileLogEnabled()) {
            try {
                Thread.sleep(retryIntervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // This check uses QNetLog's own context, not the parameter; with no connection the
            // pass is skipped without fetching a token.
            if (!isNetworkConnected(QNetLog.getContext())) {
                QNetLog.error(TAG, "网络异常不上传log");
                continue;
            }
            QNetLog.debug(TAG, "查询文件准备上传");
            // The upload work runs inside the token callback, so nothing is uploaded when the
            // token fetch fails or when no cached token is available.
            ensureOssToken(context, new UploadCallback() {
                @Override
                public void onSuccess(LogPushOssTokenBean bean) {
                    if(TextUtils.isEmpty(QNetLog.getLogDir())) return;
                    File dir = new File(QNetLog.getLogDir());
                    if (dir.exists()) {
                        // Each file has its own try block, so one failed upload does not stop the
                        // rest of the scan.
                        for (File file : dir.listFiles()) {
                            // only finished log files carry the "_end" suffix
                            if (getBaseFileName(file.getAbsolutePath()).endsWith("_end")) {
                                try {
                                    // The "_end" marker is dropped from the name passed on, e.g.
                                    // "2-12345_end" becomes "2-12345", which uploadFile then
                                    // parses for a date.
                                    uploadFile(file.getAbsolutePath(), getBaseFileName(file.getAbsolutePath()).replace("_end", ""));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    if (e instanceof ServiceException) {
                                        ServiceException serviceException = (ServiceException) e;
                                        QNetLog.debug(TAG, "上传失败  code : " + serviceException.getErrorCode());
                                        if (bean != null) {
                                            QNetLog.debug(TAG, "OssTokenBean : " + bean.toString());
                                        }
                                        // invalidaccesskeyid
                                        if ("InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                                            // Resetting the stamp to 0 makes the next pass fetch
                                            // new credentials instead of reusing the rejected
                                            // ones.
                                            getInstance().setLastTokenRefreshTime(0);
                                        }
                                        if ("RequestTimeTooSkewed".equals(serviceException.getErrorCode())) {
                                            // Logs the Date header of an external server next to
                                            // the device clock, so the clock gap that caused the
                                            // error can be read from the log.
                                            QNetLog.debug(TAG, "网络时间 : " + getNetworkTime("http://www.baidu.com"));
                                            QNetLog.debug(TAG, "本地时间 : " + System.currentTimeMillis());
                                        }
                                    }
                                    QNetLog.debug(TAG, "上传失败  msg : " + e.getMessage());
                                    QNetLog.debug(TAG, "上传失败 : " + file.getAbsolutePath());
                                    QNetLog.error(TAG, "网络异常不上传log");

                                    // If the log directory setting was cleared during the pass,
                                    // the file is left as it is.
                                    if(TextUtils.isEmpty(QNetLog.getLogDir())) continue;

                                    int i = parseRetryCount(getBaseFileName(file.getAbsolutePath()));
                                    // This only logs; the file is still renamed below and retried
                                    // on later passes.
                                    if (i >= 3) {
                                        QNetLog.error(TAG, "文件上传重试三次都失败了");
                                    }
                                    // Example: "/logs/12345_end.log" becomes
                                    // "/logs/1-12345_end.log". The new name still ends in "_end",
                                    // so the next pass picks it up again.
                                    String newFileName = bumpRetryCount(getBaseFileName(file.getAbsolutePath()));
                                    if (!TextUtils.isEmpty(newFileName)) {
                                        File newFile = new File(QNetLog.getLogDir() + File.separator + newFileName + ".log");
                                        QNetLog.debug(TAG, "文件上传失败修改名字 :" + file.renameTo(newFile));
                                        QNetLog.debug(TAG, "文件上传失败修改名字为 : " + newFile.getAbsolutePath());
                                    } else {
                                        QNetLog.error(TAG, "以重试次数更新文件名失败");
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    QNetLog.error(TAG, e.getMessage());
                }
            });
        }
    }

    /**
     * Builds a new client from the token's key id, secret and security token, with 15 s connect
     * and socket timeouts, up to 5 retries and at most 2 concurrent requests. The endpoint comes
     * from the "app.oss.endpoint" system property and falls back to the default shown.
     */
    public final void initOssClient(Context context, LogPushOssTokenBean oss) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(oss.getAccessKeyId(), oss.getAccessKeySecret(), oss.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(5);
        conf.setMaxConcurrentRequest(2);

        ossClient = new OSSClient(context, System.getProperty("app.oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
    }

    /**
     * Fetches a token when at least tokenRefreshInterval has passed since the last fetch, and
     * otherwise hands the cached token to the callback. On success it stores the token, stamps the
     * time and rebuilds the client before calling back. A null body or an API error goes to
     * callback.onError.
     */
    public final void ensureOssToken(final Context context, final UploadCallback callback) {
        if (System.currentTimeMillis() - lastTokenRefreshTime >= tokenRefreshInterval) {
            QNetLog.debug(TAG, "刷新ossToken");
            HttpApi.path("/getOssToken")
                    .sync(true)
                    .execute(new ResultCallback<QApiResult<LogPushOssTokenBean>, LogPushOssTokenBean>(new ApiCallback<LogPushOssTokenBean>() {
                        @Override
                        public void onSuccess(LogPushOssTokenBean data) {
                            QNetLog.debug(TAG, "initOssToken onSuccess");
                            if (data != null) {
                                try {
                                    ossToken = data;
                                    // The time is stamped before initOssClient, so if client setup
                                    // throws, the token still counts as fresh until the interval
                                    // passes.
                                    lastTokenRefreshTime = System.currentTimeMillis();
                                    initOssClient(context, data);
                                    if (callback != null) {
                                        callback.onSuccess(data);
                                    }
                                } catch (Exception e) {
                                    if (callback != null) {
                                        callback.onError(e);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(new NullPointerException("OssTokenBean = null"));
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            QNetLog.debug(TAG, "initOssToken onError : " + e.getMessage());
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }) {
                    });
        } else {
            if (callback != null && ossToken != null) {
                callback.onSuccess(ossToken);
            }else {
                // A cached period with no token clears the stamp, so the next call fetches. The
                // callback gets neither onSuccess nor onError on this path.
                lastTokenRefreshTime = 0;
            }

        }
    }

    /** Raises the "N-" retry prefix of a log file name, starting at 1. */
    public final String bumpRetryCount(String oldName) {
        try {
            String newName;
            if (oldName.contains("-")) {
                String[] split = oldName.split("-");
                int number = Integer.parseInt(split[0]);
                number += 1;
                if (number > 9) {
                    number = 9; //  超过9直接停止增加
                }
                String oldPrefix = split[0] + "-";
                String newPrefix = number + "-";
                newName = oldName.replace(oldPrefix, newPrefix);
            } else {
                newName = "1-" + oldName;
            }
            return newName;
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Reads the number before the first dash, e.g. "2-12345_end" gives 2. A name with no dash, or
     * with a non-numeric prefix, gives 0.
     */
    public final int parseRetryCount(String name) {
        try {
            if (name.contains("-")) {
                String[] split = name.split("-");
                return Integer.parseInt(split[0]);
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Returns the part after the first dash, e.g. "2-12345" gives "12345"; a name with no dash
     * comes back unchanged.
     */
    public final String stripRetryCount(String name) {
        try {
            if (name.contains("-")) {
                String[] split = name.split("-");
                return split[1];
            }
        } catch (Throwable ignored) {
        }
        return name;
    }

    public static String getBaseFileName(String path) {
        return getFileNameWithoutExt(path);
    }

    /**
     * Takes the text between the last "/" and the last ".", e.g. "/logs/3-12345_end.log" gives
     * "3-12345_end". Returns null when either character is missing.
     */
    public static String getFileNameWithoutExt(String filePathWithExt) {
        int filePathSlash = filePathWithExt.lastIndexOf("/");
        int fileNameDot = filePathWithExt.lastIndexOf(".");
        if (filePathSlash != -1 && fileNameDot != -1) {
            return filePathWithExt.substring(filePathSlash + 1, fileNameDot);
        }
        return null;
    }

    /**
     * Formats the timestamp as yyyy-MM-dd in the default locale and time zone; it is used as a
     * date folder in object keys.
     */
    public static String formatDate(long timestamp) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Object key = remotePrefix + device UUID + "/" + [date folder + "/"] + newName. The date
     * folder appears only when newName minus its retry prefix parses as epoch milliseconds. Errors
     * from putObject reach the caller, and the local file is deleted only after a successful put.
     */
    public void uploadFile(String filePath, String newName) throws ClientException, ServiceException {
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "updateFile 开始上传 : " + filePath);
        try {
            // A name that does not parse as a long throws here; the exception is swallowed and the
            // key simply has no date folder.
            String date = formatDate(Long.parseLong(stripRetryCount(newName)));
            if (!TextUtils.isEmpty(date)) {
                newName = date + File.separator + newName;
            }
        } catch (Throwable ignored) {
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, remotePrefix + getDeviceUuid() + File.separator + newName, filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/zip");
        put.setMetadata(metadata);
        PutObjectResult result = ossClient.putObject(put);

        Log.d("PutObject", "UploadSuccess");

        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());
        Log.d(TAG, "updateFile 上传完成 ");
        File delFile = new File(filePath);
        if (delFile.delete()) {
            Log.d(TAG, "updateFile 删除文件完成 ");
        } else {
            Log.d(TAG, "updateFile 删除文件失败 ");
        }
        long cost = System.currentTimeMillis() - startTime;
        QNetLog.debug(TAG, "上传Log文件耗时 : " + cost + "毫秒");
        // Uploads longer than 1000 ms are logged at error level.
        if (cost > 1000L) {
            QNetLog.error(TAG, "上传文件到OSS超过一秒");
        }
    }

    /**
     * Each call starts another thread with its own loop.
     */
    public void startUploading(final Context context) {
        new Thread(() -> uploadPendingLogs(context)).start();
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }

    public void setRetryIntervalMillis(long retryIntervalMillis) {
        this.retryIntervalMillis = retryIntervalMillis;
    }

    public String getRemotePrefix() {
        return remotePrefix;
    }

    public void setRemotePrefix(String remotePrefix) {
        this.remotePrefix = remotePrefix;
    }

    public long getLastTokenRefreshTime() {
        return lastTokenRefreshTime;
    }

    public void setLastTokenRefreshTime(long lastTokenRefreshTime) {
        this.lastTokenRefreshTime = lastTokenRefreshTime;
    }

    /**
     * Computes the UUID once through DeviceUuidFactory and caches it in the static field; it is
     * computed again only if the cached value is empty.
     */
    public String getDeviceUuid() {
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = new DeviceUuidFactory(QNetLog.getContext()).getUuidString();
        }
        return deviceUuid;
    }

    /** Reads the server's Date header; 0 on failure. */
    public static long getNetworkTime(String url) {
        try {
            URL uri = new URL(url);
            URLConnection uc = uri.openConnection();
            uc.connect();
            return uc.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing while no base URL is set. Otherwise it sets the remote prefix first and then
     * asks the server for the log config.
     */
    public final void fetchLogConfig() {
        if (TextUtils.isEmpty(HttpApi.getBaseUrl())) {
            return;
        }
        setRemotePrefix("ClientLogs/" + QNetLog.getContext().getPackageName() + File.separator);
        HttpApi.path("/client/logs/getConfig").execute(new ResultCallback<QApiResult<LogConfig>, LogConfig>(new ApiCallback<LogConfig>() {
            @Override
            public void onSuccess(LogConfig config) {
                QNetLog.debug(TAG, "getLogConfig onSuccess");
                if (config != null) {
                    QNetLog.debug(TAG, "getLogConfig : " + config.toString());
                    boolean logSwitch = config.isLogSwitch();
                    QNetLog.setFileLogEnabled(logSwitch);
                    // The push config is in seconds, e.g. 60 sets both the loop sleep and the
                    // FileLogger max age to 60,000 ms. A value of 0 or less leaves both as they
                    // were.
                    if (logSwitch && config.getLogPushConfig() > 0) {
                        setRetryIntervalMillis(config.getLogPushConfig() * 1000);
                        FileLogger.setMaxAge(config.getLogPushConfig() * 1000);
                    }
                } else {
                    // A null config or a failed request turns file logging off, which ends the
                    // upload loop at its next check.
                    QNetLog.setFileLogEnabled(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                QNetLog.debug(TAG, "getLogConfig onError : " + e.getMessage());
                QNetLog.setFileLogEnabled(false);
            }
        }) {
        });
    }

    /**
     * Result of ensureOssToken: onSuccess receives the current token and onError receives the
     * fetch or client-setup failure.
     */
    public interface UploadCallback {
        void onSuccess(LogPushOssTokenBean oss);

        void onError(Exception e);
    }

}
