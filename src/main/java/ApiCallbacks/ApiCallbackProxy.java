package ApiCallbacks;

import qcom.zhouyou.http.model.ApiResult;

/**
 * ApiObserver under the name the user-migration login uses.
 */
public class ApiCallbackProxy<R extends ApiResult<T>, T> extends ApiObserver<R, T> {
    public ApiCallbackProxy(AppConfigCallback<T> callback) {
        super(callback);
    }
}
