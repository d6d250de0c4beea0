/*
 * Wraps an object-storage client for per-user note sync, with every object key built as keyPrefix
 * + user id + separator + name. An access token is fetched from an HTTP API on a background
 * executor, cached for a validity window, and used to build ossClient; ossClient stays null until
 * then, so every object call depends on initClient having run first. The download, stream, list,
 * delete and upload helpers block and throw storage exceptions to the caller. Capacity calculation
 * reads each sync task's live records into a syncId-to-version map, then pages through the user's
 * listing one async request at a time, sums the sizes of matching keys, and posts the result in
 * megabytes to the main thread. The paging state lives in fields shared by calculateCapacity and
 * the list callback, so two calculations running at once would overwrite each other's state.
 */
package app.oss;

import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import ApiService.HttpClient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import app.util.ThreadPools;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

public class OssServiceHelper {

    public static final String TAG = "OssServiceHelper";
    /**
     * Name of the setting (a system property) that points the OSS client at another endpoint, e.g.
     * the local OSS stand-in "http://127.0.0.1:PORT" (path style: endpoint/bucket/key); when it is
     * absent the code's own endpoint is used.
     */
    public static final String ENDPOINT_PROPERTY = "app.oss.endpoint";

    /**
     * Bucket used by every request, including deletes and existence checks; setBucket changes it
     * for all later calls.
     */
    public String bucket = "qnet";
    /**
     * Combined with the user id into the key path, for example "note/" + "42" + "/" + "a.zip"
     * gives "note/42/a.zip" when File.separator is "/".
     */
    public String keyPrefix = "note/";
    /**
     * Replaced each time a fresh token is fetched; callers that kept the old reference keep the
     * old credentials.
     */
    public OSS ossClient;
    public OssTokenBean token;
    /**
     * Zero makes the first fetchOssToken call always request a token, because any current time
     * minus zero exceeds the window.
     */
    public long tokenTime = 0;
    /**
     * Validity window in milliseconds: 30 * 60 * 1000 = 1,800,000, so a token is reused for thirty
     * minutes after it was fetched.
     */
    public long tokenValidMillis = 30 * 60 * 1000;
    /**
     * Capacity results and errors are posted through this handler, so CapacityCallback methods run
     * on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Running byte total, reset at the start of calculateCapacity and increased from the list
     * callback.
     */
    public long totalCapacity;
    /**
     * Next-page marker for listObjectsAsync; null means start from the first key.
     */
    public String marker = null;
    public boolean listFinished = false;
    public boolean listFailed = false;

    /**
     * Builds the credentials from the three token parts and uses 15-second connection and socket
     * timeouts, up to 5 concurrent requests and 2 retries per request; the endpoint comes from the
     * system property, else the built-in default.
     */
    public final void initClient(Context context, OssTokenBean ossTokenBean) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossTokenBean.getAccessKeyId(),
                ossTokenBean.getAccessKeySecret(),
                ossTokenBean.getSecurityToken());
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        ossClient = new OSSClient(context, System.getProperty(ENDPOINT_PROPERTY, "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, config);
    }

    /**
     * oss是否存在
     */
    public boolean objectExists(String name) throws ClientException, ServiceException {
        // The name is used as the full key, without keyPrefix or user id, unlike the download and
        // upload helpers.
        return ossClient.doesObjectExist(bucket, name);
    }

    /**
     * oss 下载文件
     */
    public void downloadFile(String name, String localPath) throws ClientException, ServiceException, IOException {
        // Key layout is keyPrefix, user id, separator, then the given name; the object is written
        // over any existing file at localPath.
        GetObjectRequest get = new GetObjectRequest(
                bucket, keyPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + name);
        // The nested finally blocks close the file first and the object stream second, even when
        // reading or writing throws.
        InputStream objectContent = ossClient.getObject(get).getObjectContent();
        try {
            OutputStream outputStream = new FileOutputStream(localPath);
            try {
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                int bufferSize = 8192;
                byte[] buffer = new byte[bufferSize];
                int bytesRead;
                while ((bytesRead = objectContent.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            objectContent.close();
        }
    }

    /**
     * oss 打开文件流
     */
    public InputStream openObjectStream(String name) throws ClientException, ServiceException, IOException {
        // The returned stream is open; the caller must read and close it.
        GetObjectRequest get = new GetObjectRequest(bucket, keyPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + name);
        //将连接设置成短连接（即在请求头中将Connection设置成close）。
        HashMap<String, String> headers = new HashMap<>();
        headers.put("connection", "close");
        get.setRequestHeaders(headers);
        return ossClient.getObject(get).getObjectContent();
    }

    /**
     * oss 获取用户指定云笔记的附件
     */
    public List<String> listAttachments(String dataId) throws ClientException, ServiceException {
        // Pages through the note's attachment folder with up to 1000 keys per request, following
        // the next marker until the result is no longer truncated; for example, 2500 keys take
        // three requests. Returned entries are full keys including prefix and user id.
        List<String> files = new ArrayList<>();
        String nextMarker = null;
        boolean isTruncated = true;
        while (isTruncated) {
            ListObjectsRequest listObjects = new ListObjectsRequest(bucket);
            listObjects.setPrefix(keyPrefix + SyncTaskManager.getInstance().getUserId() +
                    File.separator + "attachment" + File.separator + dataId + File.separator);
            listObjects.setMarker(nextMarker);
            listObjects.setMaxKeys(1000);
            ListObjectsResult result = ossClient.listObjects(listObjects);
            for (OSSObjectSummary summary : result.getObjectSummaries()) {
                files.add(summary.getKey());
            }
            isTruncated = result.isTruncated();
            nextMarker = result.getNextMarker();
        }
        return files;
    }

    /**
     * oss 删除文件
     */
    public List<String> deleteObjects(List<String> files) throws ClientException, ServiceException {
        // With quiet mode off, the response lists each deleted key, and that list is returned.
        DeleteMultipleObjectRequest deleteObjectsRequest = new DeleteMultipleObjectRequest(bucket, files, false);
        return ossClient.deleteMultipleObject(deleteObjectsRequest).getDeletedObjects();
    }

    /**
     * oss 上传文件
     */
    public void uploadFile(String path, String name) throws ClientException, ServiceException {
        // Uploads the local file at path under the user's folder; the content type is always set
        // to zip, whatever the file holds.
        PutObjectRequest put = new PutObjectRequest(
                bucket, keyPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + name, path);
        ObjectMetadata metadata = new ObjectMetadata();
        // 指定上传文件的类型
        metadata.setContentType("application/zip");
        put.setMetadata(metadata);

        // Blocks until the upload finishes and throws on failure, so the log lines below only run
        // after success.
        PutObjectResult result = ossClient.putObject(put);
        QLog.logDebug("PutObject", "UploadSuccess");
        QLog.logDebug("ETag", result.getETag());
        QLog.logDebug("RequestId", result.getRequestId());

    }

    public interface ConfigCallback {
        void onConfig(SyncConfig syncConfig);

        void onComplete();

        void onError(Exception apiException);
    }

    public interface TokenCallback {
        void onSuccess(OssTokenBean syncConfig);

        void onError(Exception apiException);
    }

    /**
     * onCapacity receives the used size in megabytes, rounded up.
     */
    public interface CapacityCallback {
        void onCapacity(long size);

        void onError(Exception apiException);
    }

    /**
     * Reuses the cached token while less than tokenValidMillis has passed since it was fetched,
     * otherwise requests a new one; for example, a token fetched at minute 0 is reused at minute
     * 10 and refetched at minute 30. On the reuse path with a null callback or no cached token,
     * nothing is reported and tokenTime is reset to 0 so the next call fetches again.
     */
    private void fetchOssToken(TokenCallback tokenCallback, Context context) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - tokenTime >= tokenValidMillis) {
            QLog.logDebug(TAG, "刷新ossToken");
            HttpClient.request("/api/v1/getOssToken").setNeedToken(true).execute(new ApiCallbacks.ApiObserver<QApiResult<OssTokenBean>, OssTokenBean>(new ApiCallbacks.AppConfigCallback<OssTokenBean>() {
                @Override
                public void onError(ApiException apiException) {
                    QLog.logDebug(TAG, "initOssToken onError : " + apiException.getMessage());
                    if (tokenCallback != null) {
                        tokenCallback.onError(apiException);
                    }
                }

                @Override
                public void onSuccess(OssTokenBean ossTokenBean) {
                    QLog.logDebug(TAG, "initOssToken onSuccess");
                    if (ossTokenBean != null) {
                        try {
                            // Token and time are stored before the client is built, so an
                            // exception from initClient is reported through onError while the new
                            // token stays cached.
                            token = ossTokenBean;
                            tokenTime = System.currentTimeMillis();
                            initClient(context, ossTokenBean);
                            if (tokenCallback != null) {
                                tokenCallback.onSuccess(ossTokenBean);
                            }
                        } catch (Exception e) {
                            if (tokenCallback != null) {
                                tokenCallback.onError(e);
                            }
                        }
                    } else {
                        if (tokenCallback != null) {
                            // A success without a body is reported as an error, not as success.
                            tokenCallback.onError(new NullPointerException("OssTokenBean = null"));
                        }
                    }
                }
            }) {
            });
        } else {
            QLog.logDebug(TAG, "复用token");
            if (tokenCallback != null && token != null) {
                tokenCallback.onSuccess(token);
            } else {
                tokenTime = 0;
            }
        }
    }

    public void initOssToken(Context context, TokenCallback tokenCallback) {
        QLog.logDebug(TAG, "initOssToken");
        // The fetch runs on the background executor; on the reuse path onSuccess is therefore
        // called on that executor thread.
        ThreadPools.backgroundExecutor.execute(() -> {
            fetchOssToken(tokenCallback, context);
        });
    }

    public void calculateCapacityAsync(CapacityCallback callback) {
        // A valid token and client are ensured first; calculateCapacity then runs in the thread
        // that delivers onSuccess and blocks it while pages are listed.
        initOssToken(SyncTaskManager.getContext(), new TokenCallback() {
            @Override
            public void onSuccess(OssTokenBean syncConfig) {
                calculateCapacity(callback);
            }

            @Override
            public void onError(Exception apiException) {
                if (callback != null) {
                    callback.onError(apiException);
                }
            }
        });
    }

    public final void calculateCapacity(CapacityCallback callback) {
        QLog.logDebug(TAG, "queryAllObject start");
        // Resets the shared paging state so a previous run's marker, flags or total cannot leak
        // into this one.
        marker = null;
        listFinished = false;
        listFailed = false;
        totalCapacity = 0;
        // Only tasks that report isCalculatedCapacity contribute; null and deleted records are
        // skipped, and a syncId seen again overwrites the earlier version.
        List<SyncHelper> syncHelperList = SyncTaskManager.getInstance().getTasks();
        Map<String, Integer> syncMaps = new HashMap<>();
        for (SyncHelper helper : syncHelperList) {
            try {
                if (helper.isCalculatedCapacity()) {
                    for (SyncInfo info : helper.readSyncFile(false).getSyncInfoList()) {
                        if (info == null || info.isDeleted()) {
                            continue;
                        }
                        syncMaps.put(info.getSyncId(), info.getDataVersion());
                    }
                }
            } catch (Throwable e) {
                // Any failure reading a sync file ends the calculation before listing starts, with
                // the error posted to the main thread.
                QLog.logDebug(TAG, "readSyncFile error : " + e.getMessage());
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onError(new SyncFailedException("syncHelper readSyncFile error : " + e.getMessage()));
                    }
                });
                return;
            }
        }
        // Page through the bucket until the listing completes or a request fails
        while (!listFinished && !listFailed) {
            // One page per iteration; waiting for the task to finish before the loop test lets the
            // flags set by its callback decide whether another page is requested.
            OSSAsyncTask<ListObjectsResult> ossAsyncTask = listObjectsAsync(syncMaps);
            ossAsyncTask.waitUntilFinished();
        }
        if (listFinished) {
            if (callback != null) {
                // Reading totalCapacity inside the posted runnable means the conversion happens on
                // the main thread after listing has ended.
                mainHandler.post(() -> reportCapacity(callback));
            }
        } else {
            if (callback != null) {
                mainHandler.post(() -> {
                    callback.onError(new SyncFailedException("getUseCapacity error"));
                });
            }
        }
        QLog.logDebug(TAG, "queryAllObject end");
    }

    /**
     * Lists up to 1000 keys under the user's folder, starting after marker when one is set; the
     * caller must wait on the returned task before calling again, since the callback updates
     * marker and the flags.
     */
    public final OSSAsyncTask listObjectsAsync(Map<String, Integer> syncMaps) {
        ListObjectsRequest listObjectsRequest = new ListObjectsRequest(bucket);
        listObjectsRequest.setMaxKeys(1000);
        listObjectsRequest.setPrefix(keyPrefix + SyncTaskManager.getInstance().getUserId() + File.separator);
        if (marker != null) {
            listObjectsRequest.setMarker(marker);
        }
        OSSAsyncTask task = ossClient.asyncListObjects(listObjectsRequest, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                QLog.logDebug(TAG, "asyncListObjects onSuccess");
                for (OSSObjectSummary ossObjectSummary : result.getObjectSummaries()) {
                    String key = ossObjectSummary.getKey();
                    // A key counts when it is a zip whose version equals the live version of its
                    // record, or a file in the attachment folder of a live record.
                    if (matchZip(key, syncMaps) || matchAttachment(key, syncMaps)) {
                        totalCapacity += ossObjectSummary.getSize();
                    }
                }
                // A truncated result stores the next marker for the following page; otherwise
                // listing is complete.
                if (!result.isTruncated()) {
                    listFinished = true;
                } else {
                    marker = result.getNextMarker();
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // Setting the flag stops the paging loop after this page; there is no retry here
                // beyond the client's own retries.
                listFailed = true;
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                    QLog.logDebug(TAG, "clientException : " + clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常。
                    QLog.logError(TAG, "ErrorCode : " + serviceException.getErrorCode());
                    QLog.logError(TAG, "RequestId : " + serviceException.getRequestId());
                    QLog.logError(TAG, "HostId : " + serviceException.getHostId());
                    QLog.logError(TAG, "RawMessage : " + serviceException.getRawMessage());
                }

            }
        });
        return task;
    }


    private void reportCapacity(CapacityCallback callback) {
        // Bytes to megabytes, rounded up: 1,572,864 bytes is 1.5 MB and reports 2; a zero total
        // reports 0.
        long sizeInMb = (long) Math.ceil((totalCapacity / 1024f) / 1024f);
        callback.onCapacity(sizeInMb);
    }

    /**
     * Takes the path segment after "/attachment/" as the data id; for example
     * "note/42/attachment/abc/img.png" gives "abc". A key with nothing after the id's slash
     * position, such as "…/attachment/abc", returns false, and no version check is made.
     */
    public boolean matchAttachment(String key, Map<String, Integer> syncMaps) {
        try {
            int attIndex = key.indexOf("/attachment/");
            if (attIndex < 0) {
                return false;
            }
            int dataStartIndex = attIndex + "/attachment/".length();
            int dataEndIndex = key.indexOf('/', dataStartIndex);
            if (dataEndIndex < 0) {
                return false;
            }
            String dataId = key.substring(dataStartIndex, dataEndIndex);
            return syncMaps.containsKey(dataId);
        } catch (Throwable e) {
            QLog.logDebug(TAG, "matchAttachment 匹配异常 : " + key);
            return false;
        }
    }

    // File names look like "<dataId>_<version>.zip" or "<dataId>.zip" (version 0)
    public boolean matchZip(String key, Map<String, Integer> syncMaps) {
        // Example: "note/42/abc_3.zip" gives name "abc_3", data id "abc" and version 3, matching
        // only if the map holds abc→3; "abc.zip" means version 0. An underscore at index 0 is not
        // treated as a separator, and a non-numeric suffix such as "a_b_2" makes parseInt throw,
        // which returns false.
        try {
            if (!key.endsWith(".zip")) {
                return false;
            }
            int startIndex = key.lastIndexOf('/');
            String name = key.substring(startIndex + 1);
            name = name.substring(0, name.length() - ".zip".length());
            int jointmarkIndex = name.indexOf('_');
            int version = 0;
            String dataId = name;
            if (jointmarkIndex > 0) {
                dataId = name.substring(0, jointmarkIndex);
                version = Integer.parseInt(name.substring(jointmarkIndex + 1));
            }
            Integer dataVersion = syncMaps.get(dataId);
            // A missing id gives null and no match; otherwise the stored version is unboxed and
            // compared with the parsed one.
            return dataVersion != null && dataVersion == version;
        } catch (Throwable e) {
            QLog.logDebug(TAG, "matchZip 匹配异常 : " + key);
            return false;
        }
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * The holder's static field is created when the holder class is first initialized, which the
     * JVM performs once, so every caller gets the same instance.
     */
    public static class SingletonHolder {
        public static final OssServiceHelper INSTANCE = new OssServiceHelper();

        public static OssServiceHelper getInstance() {
            return INSTANCE;
        }
    }

    public static OssServiceHelper getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * Both storage exceptions are caught and end in false, so false means either the object is
     * absent or the check failed; the name is used as the full key.
     */
    public boolean ossFileExists(String name) {
        try {
            return ossClient.doesObjectExist(bucket, name);
        } catch (ClientException e) {
            QLog.logDebug("PushAppListOssHelper",
                    "ossFileIsExist onFailure ClientException : " + e.getMessage());
            e.printStackTrace();
        } catch (ServiceException e) {
            QLog.logDebug("PushAppListOssHelper",
                    "ossFileIsExist onFailure ServiceException : " + e.getMessage());
        }
        return false;
    }
}
