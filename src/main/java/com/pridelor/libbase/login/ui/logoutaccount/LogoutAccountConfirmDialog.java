/*
 * Shows the deregistration confirmation from the dialog_logout_account_confirm layout and wires
 * its two buttons once the base class reports that the view is ready.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.databinding.DialogLogoutAccountConfirmBinding;

/**
 * Asks the user to confirm deregistering the account. Cancel closes the dialog; confirm calls the
 * listener, which closes it.
 */
public class LogoutAccountConfirmDialog extends BaseDialogFragment {

    /**
     * Kept neither in the arguments nor in saved state, so a dialog the system rebuilds has this
     * as null until it is set again.
     */
    public OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static LogoutAccountConfirmDialog newInstance() {
        return new LogoutAccountConfirmDialog();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logout_account_confirm;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        DialogLogoutAccountConfirmBinding binding = DialogLogoutAccountConfirmBinding.bind(view);
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where a plain dismiss would throw.
        binding.tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.tvSure.setOnClickListener(v -> {
            // With no listener set, a tap on confirm does nothing and the dialog stays open.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }
}
