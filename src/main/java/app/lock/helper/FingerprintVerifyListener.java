package app.lock.helper;

/**
 * Told when a fingerprint check succeeds.
 */
public interface FingerprintVerifyListener {
    void onVerified();
}
