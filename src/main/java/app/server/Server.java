package app.server;

import app.delegate.Callback;
import app.delegate.Delegate;

/**
 * A headless host attached to a screen A through its manager M; it hands what the screen receives
 * to its delegate.
 */
public interface Server<A, M> {
    A getActivity();

    Delegate getDelegate();

    void attach(M manager);

    void removeFragment();

    void setCallback(Callback callback);

    void setEnabled(boolean enabled);
}
