package com.pridelor.libbase.login.ui.dialog;

import android.view.View;

/**
 * Runs onConfirm on what UnbindConfirmDialog.access$000 returns, if that is non-null, and then
 * always dismisses the dialog.
 */
public class UnbindConfirmClickListener implements View.OnClickListener {
    public final UnbindConfirmDialog dialog;

    public UnbindConfirmClickListener(UnbindConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (UnbindConfirmDialog.access$000(dialog) != null) {
            UnbindConfirmDialog.access$000(dialog).onConfirm();
        }
        dialog.dismissAllowingStateLoss();
    }
}
