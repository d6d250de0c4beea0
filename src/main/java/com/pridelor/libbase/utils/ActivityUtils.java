/*
 * Static helpers that read the app's channel from its manifest meta-data and tell whether any
 * network is connected; getAppChannel returns exactly what getChannel does.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App channel and network checks.
 */
public class ActivityUtils {
    public static final String CHANNEL_META_KEY = "QNET_CHANNEL";

    /**
     * The channel from the QNET_CHANNEL manifest meta-data, or "" when it is not set.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Read as Object because a numeric meta-data value is stored as a number, not a
                // String; String.valueOf turns 123 into "123".
                Object channel = info.metaData.get(CHANNEL_META_KEY);
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getAppChannel(Context context) {
        return getChannel(context);
    }

    public static boolean isNoNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // Without a connectivity service the device is treated as offline.
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network that is still connecting also counts as no network.
        return info == null || !info.isConnected();
    }
}
