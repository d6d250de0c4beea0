package com.galtetix.notelist.trial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayManager;

/**
 * Second prompt, shown after the trial dialog closes without the VIP button. Its close button
 * dismisses it. Its VIP button starts payment but leaves the dialog open. Every dismissal notifies
 * the registered listener, which the hosting activity uses to finish.
 */
public class TrialFinishReconfirmDialog extends BaseDialogFragment {
    public DismissListener dismissListener;

    public static TrialFinishReconfirmDialog newInstance() {
        return new TrialFinishReconfirmDialog();
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_reconfirm_dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, not just the close button, and does nothing if no listener is
        // set.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.tv_go_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayManager payManager = new PayManager();
                // The dialog is not dismissed here. It stays on screen while payment runs, and the
                // host closes through its own VIP or pay-success handling.
                payManager.tryStartPay(v.getContext());
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
