package ApiCallbacks;

import qcom.zhouyou.http.exception.ApiException;

/**
 * Result callback of one API call: the envelope's data on success, an ApiException otherwise. The
 * type argument of an anonymous subclass tells the request what to parse the data into.
 */
public abstract class AppConfigCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);
}
