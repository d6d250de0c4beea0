package app.note.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.ui.dialog.AddBackgroundVipDialog;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.utils.OperationModelManager;

public class VipManager {
    /**
     * This cached flag is only set from outside; isVip never reads it.
     */
    public static boolean vipStatus;
    /**
     * Whether the user has bought VIP: the same value as vipStatus, kept in step by setVipStatus.
     */
    public static boolean vipPurchased;
    public VipManager() {
    }
    public static boolean isVip() {
        // With payment turned off nobody counts as VIP. Otherwise the result is whether the trial
        // has finished.
        if(!new PayManager().isPayOpen()){
            return false;
        } else {
            return checkVipStatus();
        }
    }

    /**
     * Whether VIP features are locked behind purchase at all (pay open and trial over): isVip().
     */
    public static boolean isVipLockEnabled() {
        return isVip();
    }

    public static void showVipDialog(FragmentManager fragmentManager) {

        AddBackgroundVipDialog.newInstance().showDialog(fragmentManager);
    }


    public static boolean checkVipStatus() {
        return OperationModelManager.getInstance().isTrialFinished();
    }

    public static void launchPurchase(Context context) {
        PayManager payManager = new PayManager();
        payManager.tryStartPay(context);
    }

    public static boolean getVipStatus() {
        return vipStatus;
    }

    public static void setVipStatus(boolean vipStatus) {
        VipManager.vipStatus = vipStatus;
        VipManager.vipPurchased = vipStatus;
    }
}
