package util;

import androidx.fragment.app.FragmentManager;

import app.note.util.VipManager;

/**
 * The VIP gate as the editor asks it: whether VIP features are locked at all, whether the user
 * has bought VIP, and the offer dialog.
 */
public class VipHelper {

    public static boolean isVipCheckEnabled() {
        return VipManager.isVip();
    }

    public static boolean isVipUser() {
        return VipManager.getVipStatus();
    }

    public static void showVipDialog(FragmentManager fragmentManager) {
        VipManager.showVipDialog(fragmentManager);
    }
}
