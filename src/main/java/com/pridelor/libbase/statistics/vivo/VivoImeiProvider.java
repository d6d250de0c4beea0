package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

import com.pridelor.libbase.adlibrary.utils.DeviceIdUtils;

/**
 * IMEI of the first SIM slot for the store report; "" without the phone-state permission.
 */
public class VivoImeiProvider {

    public static String getImei(Context context) {
        return DeviceIdUtils.getImeiSlot0(context);
    }
}
