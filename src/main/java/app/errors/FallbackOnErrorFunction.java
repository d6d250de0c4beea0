package app.errors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * On an error, the stream falls back to ending without further items.
 */
public class FallbackOnErrorFunction<T> implements Function<Throwable, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        return Observable.empty();
    }
}
