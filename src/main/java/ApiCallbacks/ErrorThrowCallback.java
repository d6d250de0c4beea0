package ApiCallbacks;

import qcom.zhouyou.http.model.ApiResult;

/**
 * ApiObserver under the name the VIP code uses.
 */
public class ErrorThrowCallback<R extends ApiResult<T>, T> extends ApiObserver<R, T> {
    public ErrorThrowCallback(AppConfigCallback<T> callback) {
        super(callback);
    }
}
