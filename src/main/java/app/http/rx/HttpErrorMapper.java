/*
 * Maps any upstream Throwable to an error Observable for use as an RxJava resume function, so
 * subscribers see the classified error.
 */
package app.http.rx;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.annotations.NonNull;

/**
 * <p>描述：网络错误类型的转化</p>
 * qcom.zhouyou.http.exception.ApiException 应答的异常类，进行异常的分类处理
 */

public class HttpErrorMapper<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(@NonNull Throwable throwable) throws Exception {
        // The converted exception is re-emitted as an error rather than thrown, so the stream
        // still ends through onError.
        return Observable.error(ApiException.handleException(throwable));
    }
}
