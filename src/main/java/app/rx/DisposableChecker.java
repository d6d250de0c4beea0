/*
 * Declares three boolean queries on an RxJava Disposable, covering its disposed state and disposal
 * attempts.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface DisposableChecker {

    boolean isDisposed(Disposable disposable);

    boolean canDispose(Disposable disposable);

    boolean tryDispose(Disposable disposable);
}
