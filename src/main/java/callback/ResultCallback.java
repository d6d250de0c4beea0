package callback;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import qcom.zhouyou.http.model.ApiResult;

/**
 * ApiObserver under the name the log uploader uses.
 */
public class ResultCallback<R extends ApiResult<T>, T> extends ApiObserver<R, T> {
    public ResultCallback(AppConfigCallback<T> callback) {
        super(callback);
    }
}
