package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

import com.pridelor.libbase.cache.DeviceInfoCache;

/**
 * The MAC address DeviceInfoCache collected after the privacy consent; "" before that.
 */
public class MacAddressHelper {

    public static String getMac(Context context) {
        return DeviceInfoCache.getInstance().getMac();
    }
}
