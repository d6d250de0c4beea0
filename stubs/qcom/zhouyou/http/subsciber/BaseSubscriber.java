// Stand-in for RxEasyHttp's BaseSubscriber (shaded as qcom.zhouyou.http; not served): an RxJava 2
// observer that turns every error into an ApiException. onStart() is the start hook,
// onError(ApiException) the error callback.
package qcom.zhouyou.http.subsciber;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;
import qcom.zhouyou.http.exception.ApiException;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    /** The context is not needed here; the constructor keeps the library's signature. */
    public BaseSubscriber(Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onError(ApiException e);
}
