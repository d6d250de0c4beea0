/*
 * Bridges an RxJava subscriber to a ResponseCallback: the start, next and complete events first
 * run the BaseSubscriber handling and then reach the callback, while errors go only to the
 * callback.
 */
package http.callback;

import android.content.Context;

import callbackannotation.Bound;

import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.subsciber.BaseSubscriber;

import callbacks.CallbackAware;
import callbacks.ResponseCallback;

public class ApiCallbackSubscriber<T> extends BaseSubscriber<T> {
    public ResponseCallback<T> callback;
    public ApiCallbackSubscriber(Context context, ResponseCallback<T> callback) {
        super(context);
        this.callback = callback;
        // A callback that implements CallbackAware is handed a reference to this subscriber.
        if (callback instanceof CallbackAware){
            ((CallbackAware)callback).setSubscriber(this);
        }
    }
    @Override
    public void onComplete(){
        super.onComplete();
        // A null callback is allowed, because every forwarding method checks it before use.
        if (callback != null){
            callback.onCompleted();
        }
    }
    @Override
    public void onNext(@Bound T t) {
        super.onNext(t);
        if (callback != null){
            callback.onSuccess(t);
        }
    }
    @Override
    public void onError(ApiException e) {
       if (callback != null){
           callback.onError(e);
       }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null){
            callback.onStart();
        }
    }
}
