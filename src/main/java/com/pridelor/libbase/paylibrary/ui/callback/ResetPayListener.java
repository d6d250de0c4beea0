package com.pridelor.libbase.paylibrary.ui.callback;

/**
 * Callback for the reset-pay text. Handling cancellation is optional, so its default does nothing.
 */
public interface ResetPayListener {
    void onResetPay();

    default void onResetPayCancelled() {

    }
}
