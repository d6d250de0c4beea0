package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads the app's own package data and asks the package manager about other apps.
 */
public class PackageUtils {
    /**
     * Apps found on nearly every real phone. None of them installed suggests a test or review
     * device.
     */
    public static final String[] COMMON_APPS = {"com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone"};

    public static String getCurrentPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getCurrentVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getCurrentVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The store that installed this app, or null when unknown (e.g. installed by adb).
     */
    public static String getInstallerPackageName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            }
            return pm.getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasNoCommonAppsInstalled(Context context) {
        for (String packageName : COMMON_APPS) {
            if (isInstalled(context, packageName)) {
                return false;
            }
        }
        return true;
    }
}
