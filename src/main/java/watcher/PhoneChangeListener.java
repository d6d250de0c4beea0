package watcher;

/**
 * Told the phone number in the field after each edit, and whether it is complete (11 digits).
 */
public interface PhoneChangeListener {
    void onPhoneChanged(String fullPhone, boolean complete);
}
