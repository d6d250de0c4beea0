package phoneinput;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows a phone number in groups of 3, 4 and 4 digits ("138 1234 5678") while it is typed, and
 * tells the listener the bare number. format turns the shown text back into the number.
 */
public class PhoneFormatter implements TextWatcher {
    public static final int PHONE_LENGTH = 11;

    private PhoneChangeListener listener;
    private boolean formatting;

    public void setOnPhoneChangedListener(PhoneChangeListener listener) {
        this.listener = listener;
    }

    /** The digits of the shown text, without the spaces. */
    public String format(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String phone = format(s.toString());
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(phone.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
        if (listener != null) {
            listener.onFormatted(phone, phone.length() == PHONE_LENGTH);
        }
    }
}
