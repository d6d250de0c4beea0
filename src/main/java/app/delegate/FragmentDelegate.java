package app.delegate;

import android.content.Intent;

import app.server.Server;

/**
 * Delegate of a one-shot host: once a result has been passed on, the host takes itself away.
 */
public class FragmentDelegate extends Delegate {

    public FragmentDelegate(Server<?, ?> host) {
        super(host);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        host.removeFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        host.removeFragment();
    }
}
