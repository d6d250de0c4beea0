package fingerprint;

/**
 * Events of one fingerprint check started by FingerprintDialog.
 */
public interface FingerprintListener {
    void onStart();

    void onSucceeded();

    void onFailed();

    void onCancel();

    void onError();

    void onLockout();
}
