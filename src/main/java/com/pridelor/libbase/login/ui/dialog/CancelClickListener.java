/*
 * Click handler holding an OtherLoginDialog and closing it through dismissAllowingStateLoss on
 * each tap of the bound view.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    private final OtherLoginDialog dialog;

    public CancelClickListener(OtherLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
