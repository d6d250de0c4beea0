package httpcallback;

import qcom.zhouyou.http.exception.ApiException;

/**
 * Callback of a file download: start, progress, the saved file's path, or the error. All of them
 * run on the main thread, except that onStart runs on the thread that starts the download.
 */
public abstract class HttpCallback<T> {
    public abstract void onStart();

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
