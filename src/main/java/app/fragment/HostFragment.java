package app.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Headless host that forwards lifecycle and result callbacks to the delegate returned by
 * getDelegate().
 */
public abstract class HostFragment extends Fragment implements app.server.Server<Activity, FragmentManager> {

    /**
     * Method removes this fragment from its FragmentManager.
     */
    @Override
    public void removeFragment() {
        // Null while not attached, so there is nothing to remove then.
        final FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }

        // Allowing state loss avoids the exception after state is saved, but the removal can then
        // be lost on restore.
        manager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    /**
     * Passes the result on to the delegate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs before the delegate, here and in every override below.
        getDelegate().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tells the delegate that this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    /**
     * Passes the permission result on to the delegate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Tells the delegate that this fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDelegate().onResume();
    }

    /**
     * Adds this fragment to the given manager; does nothing without one.
     */
    @Override
    public void attach(@Nullable FragmentManager manager) {
        if (manager == null) {
            return;
        }

        // Added with no container, so it has no view; toString() serves as its tag.
        manager.beginTransaction()
                .add(this, toString())
                .commitAllowingStateLoss();
    }

    /**
     * Passes the callback on to the delegate.
     */
    @Override
    public void setCallback(@Nullable app.delegate.Callback callback) {
        getDelegate().setCallback(callback);
    }

    /**
     * Passes the enabled state on to the delegate.
     */
    @Override
    public void setEnabled(boolean enabled) {
        getDelegate().setEnabled(enabled);
    }
}
