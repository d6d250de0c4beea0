package com.pridelor.libbase.login.ui.dialog;

import android.view.View;

/**
 * Runs the dialog's onConfirmListener, if one is set, and then always dismisses the dialog.
 */
public class UnbindConfirmClickListener implements View.OnClickListener {
    public final UnbindConfirmDialog dialog;

    public UnbindConfirmClickListener(UnbindConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.onConfirmListener != null) {
            dialog.onConfirmListener.onConfirm();
        }
        dialog.dismissAllowingStateLoss();
    }
}
