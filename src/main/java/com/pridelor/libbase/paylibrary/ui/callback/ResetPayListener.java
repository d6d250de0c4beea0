package com.pridelor.libbase.paylibrary.ui.callback;

/**
 * Callback for the reset-pay text. Handling cancellation and the page being ready is optional,
 * so those defaults do nothing.
 */
public interface ResetPayListener {
    void onResetPay();

    default void onResetPayCancelled() {

    }

    default void onReady() {

    }
}
