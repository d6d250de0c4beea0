/*
 * Offers a purchase for note locking through the dialog_note_lock layout. The close icon only
 * dismisses. The lock text dismisses first and then calls VipManager.launchPurchase with the host
 * activity.
 */
package com.galtetix.notelist.ui.dialog;

import app.note.util.VipManager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;

public class NoteLockVipDialog extends BaseDialogFragment {

    /**
     * Takes no arguments, so every instance is identical and there is nothing to carry across
     * recreation.
     */
    public static NoteLockVipDialog newInstance6() {
        return new NoteLockVipDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_note_lock;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                VipManager.launchPurchase(activity);
            }
        });
    }
}
