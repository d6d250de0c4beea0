/*
 * Click handler holding an UnbindConfirmDialog and closing it through dismissAllowingStateLoss on
 * each tap of the bound view.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private final UnbindConfirmDialog dialog;

    public DismissClickListener(UnbindConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
