/*
 * Host fragment that forwards its lifecycle, result and permission callbacks to a
 * FragmentDelegate.
 */
package app.fragment;

import androidx.annotation.NonNull;

import app.delegate.FragmentDelegate;

public final class SecondaryHostFragment extends HostFragment {
    /**
     * Final and built with this fragment, so getDelegate returns the same instance.
     */
    @NonNull
    public final app.delegate.Delegate secondaryDelegate = new FragmentDelegate(this);

    @NonNull
    @Override
    public app.delegate.Delegate getDelegate() {
        return secondaryDelegate;
    }
}
