// Stand-in for RxEasyHttp's BaseSubscriber (shaded as qcom.zhouyou.http, member names as the shaded
// copy spells them; not served): an RxJava 2 observer that turns every error into an ApiException.
// 〇Ooo() is the start hook, 〇O8(ApiException) the error callback.
package qcom.zhouyou.http.subsciber;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;
import qcom.zhouyou.http.exception.ApiException;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    /** The context is not needed here; the constructor keeps the library's signature. */
    public BaseSubscriber(Context context) {
    }

    @Override
    protected void onStart() {
        〇Ooo();
    }

    public void 〇Ooo() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        〇O8(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void 〇O8(ApiException e);
}
