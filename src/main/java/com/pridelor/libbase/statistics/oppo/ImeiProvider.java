package com.pridelor.libbase.statistics.oppo;

import android.content.Context;

import com.pridelor.libbase.adlibrary.utils.DeviceIdUtils;

/**
 * IMEI of the first SIM slot for the store report; "" without the phone-state permission.
 */
public class ImeiProvider {

    public static String getImei(Context context) {
        return DeviceIdUtils.getImeiSlot0(context);
    }
}
