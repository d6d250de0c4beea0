/*
 * Offers a purchase for category locking through the dialog_category_lock layout. The close icon
 * only dismisses. Tapping the lock row calls VipManager.launchPurchase with the host activity and
 * then dismisses.
 */
package com.galtetix.notelist.ui.dialog;

import app.note.util.VipManager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;

public class CategoryLockVipDialog extends BaseDialogFragment {

    public static CategoryLockVipDialog newInstance() {
        return new CategoryLockVipDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_category_lock;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.locking_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.rl_category_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase is launched before dismissal, which is the reverse of the order in
                // AddBackgroundVipDialog and NoteLockVipDialog.
                VipManager.launchPurchase(activity);
                dismissAllowingStateLoss();
            }
        });
    }
}
