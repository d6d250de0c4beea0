/*
 * Host fragment that forwards its lifecycle, result and permission callbacks to an
 * ActivityDelegate.
 */
package app.fragment;

import androidx.annotation.NonNull;

import app.delegate.ActivityDelegate;

public final class PrimaryHostFragment extends HostFragment {
    /**
     * Final and built with this fragment, so getDelegate returns the same instance.
     */
    @NonNull public final app.delegate.Delegate primaryDelegate = new ActivityDelegate(this);

    @NonNull
    @Override
    public app.delegate.Delegate getDelegate() {
        return primaryDelegate;
    }
}
