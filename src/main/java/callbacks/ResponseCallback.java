package callbacks;

import qcom.zhouyou.http.exception.ApiException;

/**
 * What a request reports: start, each result, an error, completion.
 */
public abstract class ResponseCallback<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
