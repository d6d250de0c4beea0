/*
 * Shows a cancellable dialog and starts a system fingerprint check at the same time, with one
 * CancellationSignal linking the two. The cancel button and a back-press dismissal both fire the
 * signal and report onCancel. The check's outcomes go to the single callback, and only success
 * closes the dialog from here.
 */
package fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.galtetix.notelist.R;

/**
 * Asks for a fingerprint: a dialog with a cancel button while the device's FingerprintManager
 * checks the finger. Each outcome goes to the callback; success closes the dialog.
 */
public class FingerprintDialog {

    public static class Builder {
        private final Activity activity;
        private FingerprintListener callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Must be called before show, because every path calls the callback without a null check.
         */
        public Builder addCallback(FingerprintListener callback) {
            this.callback = callback;
            return this;
        }

        public void show() {
            FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
            CancellationSignal cancel = new CancellationSignal();
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.unlock_your_note)
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> {
                        cancel.cancel();
                        callback.onCancel();
                    })
                    .setOnCancelListener(dialogInterface -> {
                        cancel.cancel();
                        callback.onCancel();
                    })
                    .show();
            // onStart is reported after the dialog is visible and before the check begins.
            callback.onStart();
            // No crypto object is passed, so this is a plain fingerprint match.
            manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    dialog.dismiss();
                    callback.onSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    // A finger was read but not recognised; the check goes on and the dialog stays
                    // open.
                    callback.onFailed();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Temporary and permanent lockouts go to onLockout.
                    // FINGERPRINT_ERROR_CANCELED, which comes after the signal is fired, is
                    // dropped, so a user cancel is not also reported as an error.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        callback.onLockout();
                    } else if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        callback.onError();
                    }
                }
            }, null);
        }
    }
}
