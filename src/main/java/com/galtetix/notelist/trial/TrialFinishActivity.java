/*
 * Shows the trial-ended dialog and closes as soon as the user becomes VIP. Two routes detect this:
 * the app-wide pay-success listener and a forever observer on the VIP LiveData. Both are cleared
 * in onDestroy. Closing the dialog through the VIP button finishes the activity at once. Any other
 * close opens the reconfirm dialog, and the activity finishes when that dialog is dismissed.
 */
package com.galtetix.notelist.trial;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galtetix.notelist.App;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

public class TrialFinishActivity extends BaseActivity {

    /**
     * Kept as a field so the exact observer instance can be removed in onDestroy; observeForever
     * is not tied to a lifecycle, so it would otherwise outlive the activity.
     */
    public Observer<VipInfoEntity> vipObserver;

    /**
     * 成为VIP后直接关闭此界面
     */
    private void finishIfVip(VipInfoEntity entity) {
        if (entity.isVip) {
            // The isFinishing check stops a second VIP update, or the pay listener, from finishing
            // again and clearing the listener twice.
            if (!isFinishing()) {
                finish();
                App.getInstance().setPaySuccessListener(null);
            }
        }
    }

    private void handleCloseDialog(TrialFinishDialog.CloseType closeType, TrialFinishDialog dialog) {
        // DIRECT comes from the VIP button and closes at once. CONFIRM covers every other
        // dismissal and asks the user again.
        if (closeType == TrialFinishDialog.CloseType.DIRECT) {
            finish();
        } else if (closeType == TrialFinishDialog.CloseType.CONFIRM) {
            showReconfirmDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener holds a reference to this activity through the anonymous class, so it is
        // cleared both when it fires and in onDestroy.
        App.getInstance().setPaySuccessListener(new App.PaySuccessListener() {
            @Override
            public void onPaySuccess() {
                if (!isFinishing()) {
                    finish();
                    App.getInstance().setPaySuccessListener(null);
                }
            }
        });

        // 支付成功后关闭此界面
        vipObserver = this::finishIfVip;
        // LiveData hands a new observer its current value if one is set, so a user who is already
        // VIP closes the screen right away.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

        TrialFinishDialog dialog = TrialFinishDialog.newInstance();
        dialog.setCloseListener(this::handleCloseDialog);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
        App.getInstance().setPaySuccessListener(null);
    }

    public final void showReconfirmDialog() {
        TrialFinishReconfirmDialog dialog = TrialFinishReconfirmDialog.newInstance();
        dialog.setDismissListener(new TrialFinishReconfirmDialog.DismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the reconfirm dialog, whether from its close button or
                // otherwise, ends this activity.
                finish();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }
}
