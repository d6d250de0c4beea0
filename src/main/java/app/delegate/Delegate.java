/*
 * Forwards a host's activity results and permission results to one Callback. FragmentDelegate
 * builds on it by removing its host after each result; ActivityDelegate adds nothing. Results
 * reach the callback only while it is set and enabled.
 */
package app.delegate;

import android.content.Intent;

import app.server.Server;

/**
 * Passes a host's results on to the callback while enabled; the callback is dropped when the host
 * is destroyed.
 */
public class Delegate {
    public final Server<?, ?> host;
    public Callback callback;
    public boolean enabled = true;

    public Delegate(Server<?, ?> host) {
        this.host = host;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives while disabled or before setCallback is dropped, not queued for
        // later.
        if (enabled && callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (enabled && callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
        // After this, results are dropped until setCallback is called again.
        callback = null;
    }
}
