/*
 * Dialog button listener whose click only closes the dialog, leaving the account and the given
 * fragment untouched.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final LogoutAccountFragment fragment;

    public CancelClickListener(LogoutAccountFragment LogoutAccountFragment) {
        this.fragment = LogoutAccountFragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
