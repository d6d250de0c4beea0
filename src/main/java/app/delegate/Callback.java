package app.delegate;

import android.content.Intent;

/**
 * Receives the results that reach a host.
 */
public interface Callback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
