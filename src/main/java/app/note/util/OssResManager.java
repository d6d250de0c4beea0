/*
 * Reaches a logged-in user's note attachments in object storage in two ways: a plain HTTP HEAD on
 * the public URL to learn a file's size, and a resumable multi-part download through the Alibaba
 * OSS client. Both build the same object key from the key prefix, the user's open id,
 * "attachment", the note id and the file name, and both refuse to start when no user is logged in.
 * Every outcome is handed to the caller's callback through MainThreadUtil.runOnMainThread. Size
 * checks run one at a time on a single-thread executor. A download first obtains an OSS token,
 * then submits the request and passes the task to onStart.
 */
package app.note.util;

import app.log.AppContext;
import app.oss.OssServiceHelper;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult;

public class OssResManager {
    public static final String TAG = "OssResManager";
    /**
     * With the setting OssServiceHelper.ENDPOINT_PROPERTY the objects are read from that endpoint,
     * path style (endpoint/bucket/key).
     */
    public static final String BASE_URL = System.getProperty(OssServiceHelper.ENDPOINT_PROPERTY) == null
            ? "https://oss.notes.example/"
            : System.getProperty(OssServiceHelper.ENDPOINT_PROPERTY) + "/" + OssServiceHelper.getInstance().getBucket() + "/";

    /**
     * One worker thread, so size requests from getFileSizeAsync run one after another in the order
     * they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * For each getFileSizeAsync call, either onSize or onError is invoked, and only when a
     * callback was given.
     */
    public interface FileSizeCallback {
        void onSize(long size);
        void onError(Exception e);
    }

    /**
     * onStart receives the submitted task, which can be used to cancel it. onProgress reports
     * bytes done and the total, and onSuccess or onFailure ends the download. The not-logged-in
     * and token-error paths call onFailure without ever calling onStart.
     */
    public interface DownloadCallback {
        void onStart(OSSAsyncTask task);
        void onSuccess(String localFile);
        void onFailure(Throwable error);
        void onProgress(long current, long total);
    }

    public OssResManager() {

    }

    /**
     * Class initialisation creates INSTANCE once, on first use of SingletonHolder, without any
     * explicit locking.
     */
    public static class SingletonHolder {
        public static final OssResManager INSTANCE = new OssResManager();
        public static OssResManager getInstance() {
            return INSTANCE;
        }
    }

    public static OssResManager getInstance() {
        return OssResManager.SingletonHolder.getInstance();
    }

    /**
     * 获取远端文件大小
     * @param mainId 笔记ID
     * @param fileName 文件名
     * @param callback 回调
     */
    public void getFileSizeAsync(long mainId, String fileName, FileSizeCallback callback) {
        // Login is checked on the calling thread before anything is queued. The failure is still
        // posted through runOnMainThread, so it takes the same route as the other outcomes.
        if (!UserInfoManager.getInstance().isLogin()) {
            if (callback != null) {
                MainThreadUtil.runOnMainThread(() -> notifyNotLoggedInSize(callback));
            }
            return;
        }

        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                // If login lapses after queuing, getRemoteUrl yields no usable address, and the
                // exception that follows ends in onError.
                String urlString = getRemoteUrl(mainId, fileName);
                QLog.logDebug(TAG, "getRemoteFileSizeAsync : "+urlString);

                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                // HEAD returns headers only, so the size comes from Content-Length without
                // downloading the body. Both the connect and read timeouts are 5 s.
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();

                int code = connection.getResponseCode();
                // 206 is accepted as well as 200. Any other code, e.g. 403 or 404, becomes onError
                // with the code in the message.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    if (callback != null) {
                        MainThreadUtil.runOnMainThread(() -> notifyHttpError(callback, code));
                    }
                    return;
                }

                // getContentLengthLong returns -1 when the length is unknown, and that -1 reaches
                // onSize unchanged.
                long size = connection.getContentLengthLong();
                if (callback != null) {
                    MainThreadUtil.runOnMainThread(() -> notifySize(callback, size));
                }

            } catch (Exception e) {
                if (callback != null) {
                    MainThreadUtil.runOnMainThread(() -> notifyError(callback, e));
                }
            } finally {
                // Runs on every path, including the early return on an HTTP error.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Builds the public URL as BASE_URL followed by the object key, e.g. BASE_URL + prefix +
     * openId + "/attachment/42/a.png" for note 42. It returns an empty string when no user is
     * logged in.
     */
    public String getRemoteUrl(long mainId, String fileName) {
        if (!UserInfoManager.getInstance().isLogin()) {
            return "";
        }

        return BASE_URL + createAliOssObjectKey(mainId, fileName);
    }

    public String getImageUrl(long mainId, String fileName) {
        return getRemoteUrl(mainId, fileName);
    }

    /**
     * Unlike getRemoteUrl, this does not check login. File.separator is "/" on Android, which is
     * also the separator OSS keys use.
     */
    public final String createAliOssObjectKey(long mainId, String fileName) {
        String prefix = OssServiceHelper.getInstance().getKeyPrefix();
        return prefix + UserInfoManager.getInstance().getOpenId() + File.separator
                + "attachment"+File.separator+mainId+File.separator+fileName;
    }

    // 错误回调
    public static void notifyError(FileSizeCallback cb, Exception e) {
        cb.onError(e);
    }

    // HTTP错误回调
    public static void notifyHttpError(FileSizeCallback cb, int code) {
        // The status code is carried only in the message text of a plain Exception.
        cb.onError(new Exception("HTTP code: " + code));
    }

    // 大小回调
    public static void notifySize(FileSizeCallback cb, long size) {
        cb.onSize(size);
    }

    // 未登录回调
    public static void notifyNotLoggedInSize(FileSizeCallback cb) {
        cb.onError(new IllegalStateException("未登录"));
    }

    /**
     * 断点下载文件到指定路径
     */
    public void download(long mainId, String fileName, String localFile, DownloadCallback callback) {
        // Not logged in: onFailure is posted, and no token request, submission or onStart happens.
        if (!UserInfoManager.getInstance().isLogin()) {
            if (callback != null) {
                MainThreadUtil.runOnMainThread(() -> notifyNotLoggedInFailure(callback));
            }
            return;
        }

        //1.初始化OssToken
        OssServiceHelper.getInstance().initOssToken(AppContext.getContext(), new OssServiceHelper.TokenCallback() {
            // The request is built and submitted only inside this success callback, after the
            // token call succeeds; ossTokenBean itself is not read here.
            @Override
            public void onSuccess(OssTokenBean ossTokenBean) {
        //2.创建请求
        String tempPath = createAliOssObjectKey(mainId, fileName);
        QLog.logDebug(TAG, "oss path : "+tempPath);
        QLog.logDebug(TAG, "localFile : "+localFile);
        ResumableDownloadRequest request = createRequest(tempPath, localFile);
        //3.回调进度
        request.setProgressListener(getProgressListener(callback));
        //4.执行下载并设置回调
        OSSAsyncTask task = OssServiceHelper.getInstance().ossClient.asyncResumableDownload(request, new OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult>() {
            // Reports the localFile path the caller passed in rather than anything read from
            // result.
            @Override
            public void onSuccess(ResumableDownloadRequest request, ResumableDownloadResult result) {
                //返回文件下载的本地路径
                QLog.logDebug(TAG, "ResumableDownload DownloadSuccess, localFile: " + localFile);
                if (callback != null) {
                    MainThreadUtil.runOnMainThread(() -> notifySuccess(callback, localFile));
                }
            }

            @Override
            public void onFailure(ResumableDownloadRequest request, ClientException clientException, ServiceException serviceException) {
                // The client exception is preferred as the reported error. The service exception
                // is logged in every case and is reported only when there is no client exception;
                // if both are null, a generic RuntimeException is reported.
                Throwable error = clientException;
                if (clientException != null) {
                    QLog.logError(TAG, "clientException : "+clientException.getMessage());
                }

                if (serviceException != null) {
                    // Service exception.
                    QLog.logError(TAG, "ErrorCode : " + serviceException.getErrorCode());
                    QLog.logError(TAG, "RequestId : " + serviceException.getRequestId());
                    QLog.logError(TAG, "HostId : " + serviceException.getHostId());
                    QLog.logError(TAG, "RawMessage : " + serviceException.getRawMessage());
                }

                if (clientException == null) {
                    if (serviceException != null) {
                        error = serviceException;
                    } else {
                        error = new RuntimeException("ResumableDownload failed");
                    }
                }

                // 在回调方法中处理客户端异常和服务端异常。
                if (callback != null) {
                    // Copied into a final local because error is reassigned above, and a lambda
                    // can capture only effectively final variables.
                    Throwable finalError = error;
                    MainThreadUtil.runOnMainThread(() -> notifyFailure(callback, finalError));
                }
            }
        });
        //5.回调task
        if (callback != null) {
            // The task is handed to onStart as soon as submission returns, separately from the
            // success or failure callbacks.
            MainThreadUtil.runOnMainThread(() -> notifyResult(callback, task));
        }
            }

            // A token failure skips the download entirely; the exception goes to onFailure and
            // onStart is never called.
            @Override
            public void onError(Exception e) {
                QLog.logError(TAG, "initOssToken error", e);
                if (callback != null) {
                    MainThreadUtil.runOnMainThread(() -> notifyFailure(callback, e));
                }
            }
        });
    }

    @NonNull
    public static ResumableDownloadRequest createRequest(String tempPath, String localFile) {
        // The bucket is read from OssServiceHelper at call time. With 3 threads and 1 MB parts, a
        // 10 MB object is split into 10 parts, fetched up to 3 at a time.
        ResumableDownloadRequest request = new ResumableDownloadRequest(OssServiceHelper.getInstance().getBucket(), tempPath, localFile);

        // 设置线程数为3。
        request.setThreadNum(3);

        // 设置分片大小为1 MB。
        request.setPartSize(1024L * 1024);

        // Checkpointing records the finished parts, so a later request for the same object and
        // local file can resume instead of starting over.
        request.setEnableCheckPoint(true);

        // 设置记录点文件存储路径，此参数为本地的绝对路径。
        String recordDirectory = AppContext.getContext().getFilesDir().getAbsolutePath();
        // Every download points its checkpoint path at the same app files directory.
        request.setCheckPointFilePath(recordDirectory);
        return request;
    }

    /**
     * Hands the submitted task to onStart.
     */
    public static void notifyResult(DownloadCallback cb, OSSAsyncTask task) {
        cb.onStart(task);
    }

    /**
     * Two notifyFailure overloads exist. An Exception argument, as in the token onError, binds to
     * this one at compile time, and a Throwable binds to the other. Both simply call onFailure.
     */
    public static void notifyFailure(DownloadCallback cb, Exception e) {
        cb.onFailure(e);
    }

    public static void notifySuccess(DownloadCallback cb, String path) {
        cb.onSuccess(path);
    }

    public static void notifyFailure(DownloadCallback cb, Throwable error) {
        cb.onFailure(error);
    }

    /**
     * Each progress report is logged and then forwarded as its own posted task, so a long download
     * posts many small runOnMainThread calls.
     */
    private OSSProgressCallback<ResumableDownloadRequest> getProgressListener(DownloadCallback callback) {
        return (requestProgress, currentSize, totalSize) -> {
            QLog.logDebug(TAG, "ResumableDownload onProgress currentSize: " + currentSize + " totalSize: " + totalSize);
            if (callback != null) {
                MainThreadUtil.runOnMainThread(() -> notifyProgress(callback, currentSize, totalSize));
            }
        };
    }

    public static void notifyProgress(DownloadCallback cb, long current, long total) {
        cb.onProgress(current, total);
    }

    /**
     * The download counterpart of notifyNotLoggedInSize: the same IllegalStateException, delivered
     * through onFailure.
     */
    public static void notifyNotLoggedInFailure(DownloadCallback cb) {
        cb.onFailure(new IllegalStateException("未登录"));
    }
}
