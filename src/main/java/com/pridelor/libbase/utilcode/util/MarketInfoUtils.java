package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device identifiers the Huawei and Honor app stores report with.
 */
public final class MarketInfoUtils {

    /**
     * The Honor store identifies a device by its Android ID.
     */
    public static String getHonorDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The build number shown in the phone's settings (ro.build.display.id).
     */
    public static String getHuaweiBuildNumber() {
        return Build.DISPLAY;
    }
}
