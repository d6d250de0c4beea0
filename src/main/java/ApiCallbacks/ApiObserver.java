package ApiCallbacks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.observers.DisposableObserver;
import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;

/**
 * Hands one call's outcome to its callback. The reply is parsed into the envelope R (the first
 * type argument of an anonymous subclass, else QApiResult) around the callback's data type. When
 * the data type is String the whole reply text is the data, whatever its code.
 */
public class ApiObserver<R extends ApiResult<T>, T> extends DisposableObserver<T> {
    private static final Gson GSON = new Gson();
    public final AppConfigCallback<T> callback;

    public ApiObserver(AppConfigCallback<T> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public ApiResult<T> parse(String json) {
        Type dataType = typeArgument(getClass().getGenericSuperclass(), 1);
        if (dataType == null) {
            dataType = typeArgument(callback.getClass().getGenericSuperclass(), 0);
        }
        if (dataType == null) {
            dataType = Object.class;
        }
        if (dataType == String.class) {
            ApiResult<T> result = new ApiResult<>();
            result.setData((T) json);
            return result;
        }
        Type envelope = typeArgument(getClass().getGenericSuperclass(), 0);
        if (envelope instanceof ParameterizedType) {
            envelope = ((ParameterizedType) envelope).getRawType();
        }
        if (!(envelope instanceof Class)) {
            envelope = QApiResult.class;
        }
        return GSON.fromJson(json, TypeToken.getParameterized(envelope, dataType).getType());
    }

    /** The index-th type argument if it is a concrete type, else null. */
    private static Type typeArgument(Type type, int index) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (index >= args.length) {
            return null;
        }
        Type arg = args[index];
        return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
