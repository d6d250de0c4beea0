package callback;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import qcom.zhouyou.http.model.ApiResult;

/**
 * ApiObserver under the name the operation-model request uses.
 */
public class ResultCallbackProxy<R extends ApiResult<T>, T> extends ApiObserver<R, T> {
    public ResultCallbackProxy(AppConfigCallback<T> callback) {
        super(callback);
    }
}
