// Stand-in for Tencent GDT's GlobalSetting (com.qq.e, ad network SDK, not served): keeps the
// privacy settings the app hands over; there is no ad network behind it.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    public static boolean collectAppInstallStatus = true;
    public static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo.clear();
        if (info != null) {
            agreeReadPrivacyInfo.putAll(info);
        }
    }
}
