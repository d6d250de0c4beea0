/*
 * Shows a two-action dialog from the dialog_add_background layout. The close icon only dismisses
 * it. Tapping the add-background row dismisses it and then calls VipManager.launchPurchase with
 * the host activity.
 */
package com.galtetix.notelist.ui.dialog;

import app.note.util.VipManager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;

public class AddBackgroundVipDialog extends BaseDialogFragment {

    public static AddBackgroundVipDialog newInstance() {
        return new AddBackgroundVipDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_background;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both handlers use dismissAllowingStateLoss, so a tap that arrives after the host has
        // saved its state does not throw.
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.rl_add_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                VipManager.launchPurchase(activity);
            }
        });
    }
}
