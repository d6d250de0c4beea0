/*
 * Periodically uploads finished log files from the log directory to object storage, alternating
 * between a MossClient and an AossClient. start queues a one-shot task on a single-thread
 * scheduler that runs uploadPendingLogs, which checks the logging switch and the network, gets a
 * token through requestOssToken, merges pending files, gzips and uploads the result through
 * uploadFile, then queues the next run. The singleton's fields hold shared state: the current
 * client, the cached token and its time, uploadType, and switchClientFlag, which upload failures
 * and token errors set to make the next token refresh change client type. fetchLogConfig stores
 * the server config and passes it to applyLogConfig, which either starts the loop or deletes the
 * log folder, so the config is normally applied before uploads begin.
 */
package com.pridelor.libbase.qlog.pushlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.qlog.pushlog.exception.PushLogException;
import com.pridelor.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.qlog.pushlog.http.entity.LogPushOssTokenBean;
import com.pridelor.libbase.qlog.pushlog.s3.AossClient;
import com.pridelor.libbase.qlog.pushlog.s3.MinioHealthMonitor;
import com.pridelor.libbase.qlog.pushlog.s3.MossClient;
import com.pridelor.libbase.qlog.pushlog.s3.S3Uploader;
import com.blankj.utilcode.util.FileUtils;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.tencent.bugly.crashreport.BuglyLog;
import app.market.AdLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

/**
 * @Description: 移动端日志OSS上传服务类
 */
public class LogOssUploader {
    public static final String TAG = "QlogOssServiceHelper";
    /**
     * Stays null until the first successful token response and is rebuilt on each refresh; while
     * it is null, an upload pass only reschedules.
     */
    private S3Uploader ossClient;
    /**
     * Passed to the constructor of whichever client is built.
     */
    private String appName = "demoapp";
    // 上传方式 1000: Moss  2000: Aoss
    private int uploadType;
    // 上次获取Token时间
    private long lastTokenTime = 0;
    // token有效期(30分钟 ms )
    private long tokenRefreshInterval = 30 * 60 * 1000;
    // 上传间隔(毫秒)
    private long uploadInterval = 1000;
    /**
     * Last token received; handed back unchanged while lastTokenTime is within
     * tokenRefreshInterval and no switch is pending.
     */
    private LogPushOssTokenBean tokenBean;
    /**
     * Raised by a failed Moss health check, by error code 612 while on 1000, or by the health
     * monitor's onHealthy; while raised, the cached-token branch is skipped and the refresh branch
     * clears it.
     */
    private final AtomicBoolean switchClientFlag = new AtomicBoolean(false);
    /**
     * Key prefix for uploads; fetchLogConfig fills it with "ClientLogs/<package name>/" when
     * empty.
     */
    private String logDir = "";
    /**
     * One worker thread, so upload passes run one after another and never at the same time.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Error messages already sent as "ct_e_LogPErr" events, so each distinct message is recorded
     * once per process.
     */
    private ArrayList<String> reportedErrors = new ArrayList<>();


    public LogOssUploader() {
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first used, and JVM class
     * initialisation makes that happen once.
     */
    public static class InstanceHolder {

        public static final LogOssUploader INSTANCE = new LogOssUploader();

        public static LogOssUploader getInstance() {
            return INSTANCE;
        }

    }

    public static LogOssUploader getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * 初始化Aoss客户端
     */
    private void initAossClient(LogPushOssTokenBean bean) {
        // Endpoint comes from the "app.oss.endpoint" system property, falling back to the built-in
        // default; credentials come from the token bean.
        ossClient = new AossClient(
                System.getProperty("app.oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com"),
                bean.getAccessKeyId(),
                bean.getAccessKeySecret(),
                bean.getSecurityToken(),
                appName
        );
    }

    /**
     * Same as initAossClient but builds a MossClient, with its own default endpoint.
     */
    private void applyMossToken(LogPushOssTokenBean bean) {
        // 创建带 STS 的客户端
        ossClient = new MossClient(
                System.getProperty("app.oss.endpoint", "https://storage.example:9443"),
                bean.getAccessKeyId(),
                bean.getAccessKeySecret(),
                bean.getSecurityToken(),
                appName
        );
    }


    /**
     * 发送方法
     *
     * @param filePath
     */
    public void uploadFile(String filePath, String deviceId) throws Throwable {
        // Objects are stored under logDir + device UUID + "/" + date folder + "/" + name; upload
        // exceptions propagate to the caller, and the local file is deleted only after upload
        // returns.
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "updateFile");
        // 将时间戳挂载的文件名称
        try {
            // The name carries a millisecond timestamp after an optional "N-" prefix, e.g.
            // "3-1700000000000" gives 1700000000000, which formatDate turns into a yyyy-MM-dd
            // folder in the default time zone; if parsing fails, the key is built without the date
            // folder.
            String time = stripSequencePrefix(deviceId);
            String datePath = formatDate(Long.parseLong(time));
            if (!TextUtils.isEmpty(datePath)) {
                deviceId = datePath + File.separator + deviceId;
            }
        } catch (Throwable e) {

        }
        BuglyLog.d(TAG, "updateFile 开始上传 : " + filePath);
        String header = logDir + getDeviceId() + File.separator;
        // Key example: "ClientLogs/pkg/" + uuid + "/" + date + "/3-1700000000000".
        ossClient.upload(header + deviceId, new File(filePath));
        BuglyLog.d(TAG, "updateFile 上传完成 ");

        File oldName = new File(filePath);
        // A failed delete is only logged; the upload already succeeded.
        if (oldName.delete()) {
            BuglyLog.d(TAG, "updateFile 删除文件完成 ");
        } else {
            BuglyLog.d(TAG, "updateFile 删除文件失败 ");
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        com.pridelor.libbase.qlog.QLog.log(TAG, "上传Log文件耗时 : " + (elapsedTime) + "毫秒");
        if (elapsedTime > 1000) {
            // 上传耗时超过一秒时上报
            CrashReportHelper.reportCaughtException(new PushLogException("上传文件到OSS超过一秒"));
        }
    }

    /**
     * 上传日志文件功能
     */
    private void uploadPendingLogs(Context context) {
        // Turning logging off stops the upload loop and clears the started flag, so a later
        // start() runs it again.
        if (!com.pridelor.libbase.qlog.QLog.isFileLogEnabled()) {
            started.set(false);
            return;
        }
        //  网络异常情况
        if (!isNetworkAvailable(com.pridelor.libbase.qlog.QLog.getContext())) {
            // Offline passes report and retry after uploadInterval without asking for a token.
            CrashReportHelper.reportCaughtException(new PushLogException("网络异常不上传log"));
            // 循环检测
            scheduleUpload(context);
            return;
        }
        // The upload itself runs inside the token callback, against the client that
        // requestOssToken built or kept.
        requestOssToken(context, new UploadCallback() {
            @Override
            public void onSuccess(LogPushOssTokenBean body) {
                //  客户端未创建时
                if (ossClient == null || TextUtils.isEmpty(com.pridelor.libbase.qlog.QLog.getLogDirectory())) {
                    scheduleUpload(context);
                    return;
                }
                File logPath = new File(com.pridelor.libbase.qlog.QLog.getLogDirectory());
                if (!logPath.exists()) {
                    //  路径不存在
                    scheduleUpload(context);
                    return;
                }

                // Pending "_end" files are appended into the earliest one, so one upload per pass
                // carries all of them.
                File mergedFile = mergeLogFiles(logPath);
                if (mergedFile == null || !mergedFile.exists()) {
                    scheduleUpload(context);
                    return;
                }

                File compressedFile = null;
                com.pridelor.libbase.qlog.QLog.log(TAG, "准备上传" + " currentType : " + uploadType);
                // 文件名称
                String fileName = getBaseName(mergedFile.getAbsolutePath());
                try {
                    // Only a merged file whose base name ends in "_end" is uploaded; otherwise it
                    // stays on disk for a later pass.
                    boolean endIndicatesReadyToUpload = fileName.endsWith("_end");
                    if (endIndicatesReadyToUpload) {
                        // E.g. "/logs/3-1700_end.log" becomes "/logs/3-1700_end_compress.log"; the
                        // "_compress" marker keeps isPendingLogFile from picking it up again.
                        compressedFile = new File(stripExtension(mergedFile.getAbsolutePath()) + "_compress.log");
                        gzipFile(mergedFile.getAbsoluteFile(), compressedFile);
                        if (compressedFile.exists() && compressedFile.length() > 0) {
                            com.pridelor.libbase.qlog.QLog.log(TAG, "压缩成功 : " + compressedFile.getAbsolutePath());
                            String targetName = getBaseName(compressedFile.getAbsolutePath());
                            // Removing both markers restores the bare name, e.g.
                            // "3-1700_end_compress" becomes "3-1700", which uploadFile parses for
                            // the date folder.
                            targetName = targetName.replace("_end", "");
                            targetName = targetName.replace("_compress", "");
                            // uploadFile deletes the compressed file on success; the uncompressed
                            // merged file is removed right after.
                            uploadFile(compressedFile.getAbsolutePath(), targetName);
                            //  上传完成
                            if (mergedFile.exists()) {
                                mergedFile.delete();
                            }
                        }
                    }
                } catch (Throwable e) {
                    // MOSS服务检测
                    if (e instanceof AmazonClientException) {
                        // A refused connection on the Moss client is checked against the health
                        // endpoint; only if that also fails is the switch flag raised, so the next
                        // pass fetches an Aoss token. This branch reschedules and returns without
                        // recording an error event.
                        if (e.getCause() instanceof ConnectException) {
                            com.pridelor.libbase.qlog.QLog.log(TAG, "MOss服务器连接异常 : " + e.getMessage());
                            if (ossClient instanceof MossClient) {
                                // 通过接口再次确定moss服务状态
                                if (!MinioHealthMonitor.getInstance().isHealthyWithRetry()) {
                                    com.pridelor.libbase.qlog.QLog.log(TAG, "准备切换client");
                                    switchClientFlag.set(true);
                                } else {
                                    com.pridelor.libbase.qlog.QLog.log(TAG, "通过接口请求MOss服务是正常的");
                                }
                                scheduleUpload(context);
                                return;
                            }
                        }
                    }

                    // OSS服务检测
                    if (e instanceof AmazonS3Exception) {
                        String errorCode = ((AmazonS3Exception) e).getErrorCode();
                        // Zeroing the token time makes the next pass request a fresh token.
                        if ("InvalidAccessKeyId".equals(errorCode)) {
                            getInstance().setLastTokenTime(0);
                        }
                    }

                    // Deduplicates by message text, including a null message.
                    if (!reportedErrors.contains(e.getMessage())) {
                        reportedErrors.add(e.getMessage());
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("msg", e.getMessage());
                        DataSdk.recordEvent(context, "ct_e_LogPErr", map);
                    }
                    e.printStackTrace();
                    com.pridelor.libbase.qlog.QLog.log(TAG, "上传失败  msg : " + e.getMessage());
                    com.pridelor.libbase.qlog.QLog.log(TAG, "上传失败 : " + mergedFile.getAbsolutePath());
                    CrashReportHelper.reportCaughtException(new PushLogException(e));
                }
                // Reached when the upload threw or the merged name had no "_end"; on success
                // uploadFile has already removed this file.
                if (compressedFile != null && compressedFile.exists()) {
                    compressedFile.delete();
                }

                // 循环检测
                scheduleUpload(context);
            }

            @Override
            public void onError(Exception e) {
                // Token failures are reported and retried on the next interval.
                CrashReportHelper.reportCaughtException(new PushLogException(e));
                //  token请求失败
                scheduleUpload(context);
            }
        });
    }

    /**
     * 将待上传的日志文件合并到最早的文件中
     *
     * @param logDir
     */
    public File mergeLogFiles(File logDir) {
        // Returns null for a null or non-directory path or when no pending files exist; callers
        // treat null as nothing to upload.
        if (logDir == null || !logDir.isDirectory()) {
            return null;
        }

        File[] files = logDir.listFiles((dir, name) -> isPendingLogFile(dir, name));
        if (files == null || files.length == 0) {
            return null;
        }

        // Oldest timestamp first; names whose timestamp doesn't parse sort last with
        // Long.MAX_VALUE.
        Arrays.sort(files, Comparator.comparingLong(LogOssUploader::parseFileTimestamp));

        // The earliest file is opened in append mode and receives the others in time order, e.g.
        // "1-100_end.log" gets "200_end.log" appended, and the latter is deleted.
        File targetFile = files[0];
        try (FileChannel targetChannel = new FileOutputStream(targetFile, true).getChannel()) {

            for (int i = 1; i < files.length; i++) {
                File source = files[i];
                try (FileChannel sourceChannel = new FileInputStream(source).getChannel()) {

                    long position = 0;
                    long count = sourceChannel.size();
                    while (position < count) {
                        // Copies in chunks of at most MAX_CHUNK_SIZE bytes; transferTo may move
                        // less, and a zero result ends the loop instead of spinning.
                        long transferred = sourceChannel.transferTo(position, Math.min(MAX_CHUNK_SIZE, count - position), targetChannel);
                        if (transferred <= 0) {
                            break;
                        }
                        position += transferred;
                    }
                }
                // Each source is deleted once its copy loop ends; an exception stops the merge,
                // leaves the remaining sources for a later pass, and the target is still returned.
                source.delete();
            }
        } catch (Throwable e) {
            com.pridelor.libbase.qlog.QLog.log(TAG, "mergeLogsWithEndIntoEarliest error : " + e.getMessage());
        }
        return targetFile;
    }

    public static boolean isPendingLogFile(File dir, String name) {
        // Pending means "_end" somewhere in the name, a ".log" suffix and no "_compress" marker.
        return name.contains("_end") && name.endsWith(".log") && !name.contains("_compress");
    }

    public static long parseFileTimestamp(File file) {
        // Filtered names contain "_end", so the split has at least two parts.
        String[] parts = file.getName().split("_");
        // A first part shorter than 3 characters is taken as a tag and the second part is used,
        // e.g. "ab_1700_end.log" gives "1700", while "1-100_end.log" gives "1-100", then "100".
        String timestampPart = parts[0].length() < 3 ? parts[1] : parts[0];
        // A "N-" sequence prefix, if present, is dropped before parsing.
        timestampPart = timestampPart.substring(timestampPart.indexOf('-') + 1);
        try {
            return Long.parseLong(timestampPart);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * onSuccess receives the token in use; onError receives the reason no token is available.
     */
    public interface UploadCallback {
        void onSuccess(LogPushOssTokenBean body);

        void onError(Exception e);
    }

    /**
     * 请求token
     */
    public void requestOssToken(final Context context, final UploadCallback callback) {
        // Reuses the cached token for up to tokenRefreshInterval (30 minutes); otherwise requests
        // one for the current uploadType and builds the matching client before calling back.
        final String baseUrl = ApiService.HttpClient.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onError(new NullPointerException("BaseUrl = null"));
            return;
        }
        // Only a call before any client exists starts from 1000 and reads the stored LogConfig.
        // After that the type is kept, and only the switch branch below changes it.
        if (null == ossClient) {
            // Default 1000; a stored non-zero updMeth wins, else the first entry of baseUpdMeth.
            uploadType = 1000;
            com.pridelor.libbase.qlog.QLog.log(TAG, "第一次创建 OssClient");
            LogConfig logConfig = com.pridelor.libbase.qlog.utils.LogConfigStore.load(context);
            if (null != logConfig) {
                if (logConfig.getUpdMeth() != 0) {
                    uploadType = logConfig.getUpdMeth();
                } else if (null != logConfig.getBaseUpdMeth() && !logConfig.getBaseUpdMeth().isEmpty()) {
                    uploadType = logConfig.getBaseUpdMeth().get(0);
                }
            }
        }
        // token有效&&无需切换客户端
        if (System.currentTimeMillis() - lastTokenTime < tokenRefreshInterval
                && !switchClientFlag.get()
        ) {
            // With no cached bean the time is zeroed, so the next call takes the refresh branch.
            if (null != callback && null != tokenBean) {
                callback.onSuccess(tokenBean);
                return;
            }
            // 重置token请求时间
            lastTokenTime = 0;
        } else {
            com.pridelor.libbase.qlog.QLog.log(TAG, "刷新ossToken");
            // The switch request is consumed exactly once here. From a Moss client (or no client
            // yet while on 1000) it moves to 2000 (Aoss) and starts the Minio health monitor,
            // whose onHealthy raises the flag again so a later refresh can return to Moss. From
            // an Aoss client it moves back to 1000.
            if (switchClientFlag.compareAndSet(true, false)) {
                com.pridelor.libbase.qlog.QLog.log(TAG, "切换OssClient");
                if (ossClient instanceof MossClient || (ossClient == null && uploadType == 1000)) {
                    com.pridelor.libbase.qlog.QLog.log(TAG, "当前 Moss");
                    DataSdk.recordViewAsync(context, "ct_e_MioErr");
                    MinioHealthMonitor.getInstance().start(new MinioHealthMonitor.HealthCallback() {
                        @Override
                        public void onHealthy() {
                            com.pridelor.libbase.qlog.QLog.log(TAG, "Moss 恢复正常");
                            switchClientFlag.set(true);
                        }
                    });
                    uploadType = 2000;
                } else if (ossClient instanceof AossClient) {
                    com.pridelor.libbase.qlog.QLog.log(TAG, "当前 Aoss");
                    uploadType = 1000;
                }
            }

            com.pridelor.libbase.qlog.QLog.log(TAG, "currentType : " + uploadType);
            // The "source" parameter tells the server which type's credentials to issue, 1000 or
            // 2000.
            ApiService.HttpClient.request("/client/logs/getOssToken")
                    .accessToken(true)
                    .params("source", String.valueOf(uploadType))
                    .execute(new ApiCallbacks.ApiObserver<QApiResult<LogPushOssTokenBean>, LogPushOssTokenBean>(new ApiCallbacks.AppConfigCallback<LogPushOssTokenBean>() {

                        @Override
                        public void onError(ApiException e) {
                            // Code 612 while on 1000 raises the switch flag, which by itself
                            // forces the next refresh; other errors zero the token time.
                            if (e.getCode() == 612) {
                                if (uploadType == 1000) {
                                    com.pridelor.libbase.qlog.QLog.log(TAG, "Moss 异常");
                                    switchClientFlag.set(true);
                                }
                            } else {
                                lastTokenTime = 0;
                            }

                            com.pridelor.libbase.qlog.QLog.log(TAG, "initOssToken onError : " + e.getMessage());
                            if (null != callback) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onSuccess(LogPushOssTokenBean body) {
                            com.pridelor.libbase.qlog.QLog.log(TAG, "initOssToken onSuccess");
                            if (null != body) {
                                try {
                                    // The token time is set before the client is built; type 2000
                                    // builds an AossClient, and any other value builds a
                                    // MossClient.
                                    tokenBean = body;
                                    lastTokenTime = System.currentTimeMillis();
                                    if (uploadType == 2000) {
                                        initAossClient(body);
                                    } else {
                                        applyMossToken(body);
                                    }
                                    if (null != callback) {
                                        callback.onSuccess(body);
                                    }
                                } catch (Exception e) {
                                    if (null != callback) {
                                        callback.onError(e);
                                    }
                                }
                            } else {
                                if (null != callback) {
                                    callback.onError(new NullPointerException("OssTokenBean = null"));
                                }
                            }
                        }
                    }) {
                    });
        }
    }

    /**
     * 10 KiB (10240 bytes), the largest single transferTo call in mergeLogFiles.
     */
    private static final long MAX_CHUNK_SIZE = 10 * 1024;

    /**
     * Reads in 1 KiB blocks and writes them through a gzip stream into targetFile, replacing any
     * earlier content.
     */
    public static void gzipFile(File sourceFile, File targetFile) {
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(targetFile);
             GZIPOutputStream gzipOS = new GZIPOutputStream(fos)) {

            byte[] data = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(data)) != -1) {
                gzipOS.write(data, 0, bytesRead);
            }
            // finish() writes the gzip trailer. On an IOException the partial target is deleted,
            // so callers judge success by the target file's presence and length.
            gzipOS.finish();
        } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
        }
    }

    // 格式化时间戳
    public static String formatDate(long timestamp) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads;
        // the default locale and time zone decide the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * E.g. "/data/logs/a.b.log" gives "a.b"; null when the path has no "/" or no "."; the last dot
     * is expected to come after the last slash.
     */
    public static String extractBaseName(String filePath) {
        int slashIndex = filePath.lastIndexOf("/");
        int dotIndex = filePath.lastIndexOf(".");
        if (slashIndex != -1 && dotIndex != -1) {
            return filePath.substring(slashIndex + 1, dotIndex);
        } else {
            return null;
        }
    }

    private static String getBaseName(String name) {
        return extractBaseName(name);
    }

    public static String stripExtension(String fileName) {
        // E.g. "/a/b/c.log" gives "/a/b/c"; a name whose only dot is at index 0 or before the last
        // separator is returned unchanged.
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos > 0 && dotPos > fileName.lastIndexOf(File.separator)) {
            return fileName.substring(0, dotPos);
        }
        return fileName;
    }

    /**
     * True as soon as any reported network is CONNECTED; any exception is logged and counted as
     * offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                if (networkInfo.length > 0) {
                    for (NetworkInfo net : networkInfo) {
                        if (net.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.log(e.getMessage());
        }
        return false;
    }

    // 从服务器响应头获取时间戳
    public static long fetchServerTime(String serverUrl) {
        try {
            // 创建 URL 对象并发起连接
            URL url = new URL(serverUrl);
            URLConnection connection = url.openConnection();
            connection.connect();

            // 从响应头获取时间（单位：毫秒）
            long serverTime = connection.getDate();

            return serverTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Static, so one UUID is read lazily and shared by every instance for the life of the process.
     */
    public static String cachedDeviceId;

    public String getDeviceId() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(com.pridelor.libbase.qlog.QLog.getContext());
            cachedDeviceId = deviceUuidFactory.getUuidString();
        }
        return cachedDeviceId;
    }

    public long getLastTokenTime() {
        return lastTokenTime;
    }

    public long getUploadInterval() {
        return uploadInterval;
    }

    /**
     * Affects only runs scheduled after the change; one already queued keeps its old delay.
     */
    public void setUploadInterval(long uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogDir() {
        return logDir;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Setting 0 makes the next requestOssToken call fetch a new token.
     */
    public void setLastTokenTime(long lastTokenTime) {
        this.lastTokenTime = lastTokenTime;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * The started flag is cleared by uploadPendingLogs when file logging is off, which lets a
     * later call start the loop again.
     */
    public void start(final Context context) {
        // Only one upload loop runs; calls while it runs are ignored.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        scheduleUpload(context);
    }

    /**
     * 安排定时上传任务
     */
    public void scheduleUpload(final Context context) {
        // This is a one-shot task delayed by uploadInterval. Every path in uploadPendingLogs
        // schedules the next run, and the single thread keeps runs from overlapping.
        scheduler.schedule(() -> {
            uploadPendingLogs(context);
        }, uploadInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * 生成前缀递增的 FN
     *
     * @param originalFN
     */
    public String bumpSequencePrefix(String originalFN) {
        try {
            if (originalFN.contains("-")) {
                // 从原始FN中提取前缀
                String fnPrefix = originalFN.split("-")[0];
                // 生成新的递增前缀
                int newPrefix = Integer.parseInt(fnPrefix) + 1;
                // 限制最大为9
                if (newPrefix > 9) newPrefix = 9;
                // 替换原始FN中的前缀
                return originalFN.replace(fnPrefix + "-", newPrefix + "-");
            } else {
                // 如果原始FN不包含前缀，则添加新的前缀
                return "1-" + originalFN;
            }
        } catch (Throwable e) {
            return "";
        }
    }

    private final long maxChunkSize = 10 * 1024;

    public void startUploadAsync() {
        // Deletes the whole log directory on a new thread rather than uploading it.
        String name = com.pridelor.libbase.qlog.QLog.getLogDirectory();
        if (!TextUtils.isEmpty(name)) {
            String fileName = name;
            new Thread(() -> FileUtils.delete(fileName)).start();
        }
    }

    /**
     * 应用日志配置
     */
    public void applyLogConfig(LogConfig config) {
        if (null != config) {
            com.pridelor.libbase.qlog.QLog.log(TAG, "getLogConfig : " + config.toString());
            // The server's log switch turns file logging on or off for the whole process.
            boolean debug = config.isLogSwitch();
            com.pridelor.libbase.qlog.QLog.setFileLogEnabled(debug);
            // When logging is on, the upload loop is started. When it is off, startUploadAsync
            // deletes the log folder on its own thread instead.
            if (debug) {
                if (config.getLogPushConfig() > 0) {
                    // logPushConfig is in seconds, e.g. 60 sets a 60000 ms upload interval and the
                    // same file rotation interval.
                    setUploadInterval((long) 1000 * config.getLogPushConfig());
                    com.pridelor.libbase.qlog.DiskLogStrategy.setRotateInterval(1000L * config.getLogPushConfig());
                }// 否则 使用默认配置
                getInstance().start(com.pridelor.libbase.qlog.QLog.getContext());
            } else {
                startUploadAsync();
            }
        }
    }

    public void fetchLogConfig() {
        // Does nothing without a base URL; otherwise fills a default logDir before the request so
        // upload keys have a prefix.
        final String baseUrl = ApiService.HttpClient.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        if (TextUtils.isEmpty(getLogDir())) {
            setLogDir("ClientLogs/" + com.pridelor.libbase.qlog.QLog.getContext().getPackageName() + File.separator);
        }
        ApiService.HttpClient.request("/client/logs/config")
                .execute(new ApiCallbacks.ApiObserver<QApiResult<LogConfig>, LogConfig>(new ApiCallbacks.AppConfigCallback<LogConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        com.pridelor.libbase.qlog.QLog.log(TAG, "getLogConfig onError : " + e.getMessage());
                        // A failed config request turns file logging off, so a running upload loop
                        // stops on its next pass.
                        com.pridelor.libbase.qlog.QLog.setFileLogEnabled(false);
                    }

                    @Override
                    public void onSuccess(LogConfig body) {
                        com.pridelor.libbase.qlog.QLog.log(TAG, "getLogConfig onSuccess : " + body.toString());
                        // The saved config is what requestOssToken reads to pick the first client
                        // type.
                        com.pridelor.libbase.qlog.utils.LogConfigStore.save(com.pridelor.libbase.qlog.QLog.getContext(), body);
                        applyLogConfig(body);
                    }
                }) {

                });
    }

    /**
     * E.g. "2-1700" gives "1700" and "1700" is unchanged; "2-" splits to one part, the exception
     * is swallowed and the input comes back.
     */
    public String stripSequencePrefix(String value) {
        try {
            if (value.contains("-")) {
                value = value.split("-")[1];
            }
        } catch (Throwable e) {
            //
        }
        return value;
    }

    /**
     * E.g. "2-1700" gives 2; a value without "-" or with a non-numeric prefix gives 0.
     */
    public int parseSequenceNumber(String value) {
        try {
            if (value.contains("-")) {
                return Integer.parseInt(value.split("-")[0]);
            }
        } catch (Throwable e) {
            //
        }
        return 0;
    }

}
