/*
 * Wraps an EmitterAction callback in an RxJava Observable that runs it on a background scheduler
 * and delivers its items on the Android main thread. create and fromEmitter both delegate to the
 * I/O variant, while fromEmitterCompute uses the computation pool. NoOpObserver and its marker
 * subinterfaces let callers implement only onNext.
 */
package reactive;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    @SuppressLint("CheckResult")
    public static <T> Observable<T> fromEmitterCompute(final EmitterAction<T> onEmitAction) {
        // The emit callback runs only once subscribed, on a computation thread, and each emitted
        // item is then handed to the main thread.
        return Observable.<T>create(onEmitAction::emit)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public static <T> Observable<T> fromEmitterIo(final EmitterAction<T> onEmitAction) {
        return Observable.<T>create(onEmitAction::emit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> create(final EmitterAction<T> onEmitAction) {
        return fromEmitterIo(onEmitAction);
    }

    public static <T> Observable<T> fromEmitter(final EmitterAction<T> onEmitAction) {
        return fromEmitterIo(onEmitAction);
    }

    public interface EmitterAction<T> {
        void emit(final ObservableEmitter<T> emitter);
    }

    public interface NoOpObserver<T> extends Observer<T> {
        @Override default void onSubscribe(@NonNull Disposable d) {}
        /**
         * Errors end the stream with no action here, so implementors override onError to see
         * failures from emit.
         */
        @Override default void onError(@NonNull Throwable e) {}
        @Override default void onComplete() {}
        @Override void onNext(@NonNull T value);
    }

    public interface OnNextConsumer<T> extends NoOpObserver<T> {
    }

    public interface OnNextListener<T> extends NoOpObserver<T> {
    }

    public interface SimpleObserver<T> extends NoOpObserver<T> {
    }
}
