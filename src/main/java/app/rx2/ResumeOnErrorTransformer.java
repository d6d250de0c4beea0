/*
 * Observable transformer that passes items through unchanged and, on error, switches to the source
 * FallbackOnErrorFunction returns for that error.
 */
package app.rx2;

import app.errors.FallbackOnErrorFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

public class ResumeOnErrorTransformer<T> implements ObservableTransformer<T, T> {
	public ResumeOnErrorTransformer() {
	}

	@Override
	public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
		return upstream.onErrorResumeNext(new FallbackOnErrorFunction());
	}
}
