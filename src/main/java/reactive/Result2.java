package reactive;

import io.reactivex.ObservableSource;

/**
 * Anything a Source can subscribe to: a Source itself or an RxJava observable source.
 */
public interface Result2<T> extends ObservableSource<T> {
}
