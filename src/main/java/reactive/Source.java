/*
 * Wraps an RxJava Observable so that items flow through this package's Source type. Static
 * factories build one; flatMap, buffer and compose each return a new Source around the derived
 * Observable, and subscribe hands the observer straight to the wrapped Observable. The Observable
 * is set once at construction and never replaced, so an operator leaves the Source it was called
 * on unchanged.
 */
package reactive;

import java.util.List;

import functions.Mapper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * A stream of items, carried by an RxJava Observable.
 */
public final class Source<T> implements Result2<T> {
    private final Observable<T> observable;

    private Source(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> Source<T> just(T item) {
        return new Source<>(Observable.just(item));
    }

    public static <T> Source<T> empty() {
        return new Source<>(Observable.<T>empty());
    }

    public static <T> Source<T> fromIterable(Iterable<? extends T> items) {
        return new Source<>(Observable.fromIterable(items));
    }

    public static <T> Source<T> merge(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return new Source<>(Observable.merge(first, second));
    }

    /** Emits the items of each inner source in turn, one inner source after the other. */
    public static <T> Source<T> concat(ObservableSource<? extends ObservableSource<? extends T>> sources) {
        return new Source<>(Observable.concat(sources));
    }

    public <R> Source<R> flatMap(Mapper<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new Source<>(observable.flatMap(mapper));
    }

    public Source<List<T>> buffer(int count) {
        return new Source<>(observable.buffer(count));
    }

    /**
     * The transformer gets this Source and may return any Result2; Observable.wrap adapts that
     * result so it can be wrapped again as a Source without a cast.
     */
    public <R> Source<R> compose(Transformer<T, R> transformer) {
        return new Source<>(Observable.wrap(transformer.apply(this)));
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
