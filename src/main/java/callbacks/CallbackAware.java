package callbacks;

import io.reactivex.disposables.Disposable;

/**
 * A callback that is handed the subscription it reports for, so it can cancel it.
 */
public interface CallbackAware {
    void setSubscriber(Disposable subscriber);
}
