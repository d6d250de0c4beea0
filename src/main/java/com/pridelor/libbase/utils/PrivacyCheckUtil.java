/*
 * Returns true only when AppConfig says the privacy prompt need not be shown; any Throwable from
 * that lookup counts as not agreed.
 */
package com.pridelor.libbase.utils;

import app.common.AppConfig;

public class PrivacyCheckUtil {

    public static boolean isAgreePrivacy() {
        boolean agree = false;
        try {
            agree = !AppConfig.getInstance().isShowPrivacy();
        }
        catch (Throwable e) {
            agree = false;
        }
        return agree;
    }

}
