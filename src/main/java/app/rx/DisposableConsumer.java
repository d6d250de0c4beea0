/*
 * Declares one callback that receives an RxJava Disposable to dispose of.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

import rxannotation.InterfaceMarker;

@InterfaceMarker
public interface DisposableConsumer {

    void disposeNow(Disposable disposable);
}
