/*
 * Identifies the device brand and ROM and reads the installed market app's version. getRomBrand
 * starts from Build.BRAND, falls back to a system-feature check for unrecognized brands, and
 * caches the result in cachedBrand. The isSecondaryBrand, isOppoBrand and isPrimaryBrand checks
 * compare that brand against names decoded by StringDecoder. ROM checks read
 * OplusOsInfo.OplusVersionCache, so the first call triggers that class's one-time reflective
 * queries. Display id and market version values are kept in public static fields after a read that
 * gives a usable value.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomBrandInfo {

    public static String cachedBrand = null;
    /**
     * Empty means unread, so an empty property value is read again on every call.
     */
    public static String cachedDisplayId = "";
    /**
     * -1 means not looked up; if both package lookups throw, it stays -1 and is retried next time,
     * while a stored 0 is kept.
     */
    public static int cachedMarketVersionCode = -1;
    public static String cachedMarketVersionName = null;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getMarketPackage() {
        // API 29 is the threshold between the two market package names.
        if (getSdkInt() >= 29) {
            return "com.heytap.market";
        } else {
            return "com.oppo.market";
        }
    }

    public static int getSdkInt() {
            return Build.VERSION.SDK_INT;
    }

    public static String getRomName(Context context) {

        String osName = "UNKNOWN";

        // Any brand match or a positive isOplusDevice check uses the cached version name.
        // Otherwise, isOppoBrand delegates to OppoRomInfo, and "UNKNOWN" remains when nothing
        // matches.
        if (isPrimaryBrand(context) || isSecondaryBrand(context) || isOplusDevice(context)) {
            osName = OplusOsInfo.OplusVersionCache.OPLUS_VERSION_NAME;
        } else {
            if (isOppoBrand(context)) {
                    osName = OppoRomInfo.getRomName();

            }
        }

        return osName;
    }

    public static final String DISPLAY_ID_PROPERTY = "ro.build.display.id";

    public static String getDisplayId() {
        if (TextUtils.isEmpty(cachedDisplayId)) {
            try {
                Class systemPropertiesCls = Class.forName("android.os.SystemProperties");
                Method getMethod = systemPropertiesCls.getMethod("get", new Class[]{String.class, String.class});
                // The call passes the class object as the receiver; the empty second argument is
                // the fallback, so the cache stays empty when the property is absent.
                String displayId = (String) getMethod.invoke(systemPropertiesCls, DISPLAY_ID_PROPERTY, "");
                cachedDisplayId = displayId;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return cachedDisplayId;
    }

    public static boolean isDisplayIdV2() {
        String oplusOsVersionName = OplusOsInfo.OplusVersionCache.OPLUS_VERSION_NAME;
        boolean v2RomDeviceFlag = false;

        if (TextUtils.isEmpty(oplusOsVersionName)) {
            v2RomDeviceFlag = false;
        } else {
            // Only a leading "v2" or "V2" counts; for example, "V2.1" is true and "V12" is false.
            v2RomDeviceFlag = oplusOsVersionName.startsWith("v2") || oplusOsVersionName.startsWith("V2");
        }

        return v2RomDeviceFlag;
    }

    public static boolean isOplusVersionSupported(Context context) {
        boolean oplusVersionSupported = false;
        try {
            int oplusVersionCode = OplusOsInfo.OplusVersionCache.OPLUS_VERSION_CODE;
            // A primary-brand device on Android 10 or later with code below 16 is treated as 16,
            // so it passes the level-6 threshold. For example, code 0 on SDK 29 becomes 16, which
            // gives true. Any throwable yields false.
            if (isPrimaryBrand(context) && getSdkInt() >= Build.VERSION_CODES.Q && oplusVersionCode < 16) {
                oplusVersionCode = 16;
            }
            oplusVersionSupported = oplusVersionCode >= OplusOsInfo.ApiLevel.API_LEVEL_6;
        } catch (Throwable e) {
        }
        return oplusVersionSupported;
    }

    /**
     * Determine if there is the underlying ROM signature
     *
     * @return true has Oppo ROM signature, otherwise has not
     */
    public static boolean isOplusDevice(Context context) {
        // The checks short-circuit in order, so later checks run only when the version code is 0.
        return OplusOsInfo.OplusVersionCache.OPLUS_VERSION_CODE != 0 || isDisplayIdV2() || isOplusVersionSupported(context);
    }

    public static String getBrandSub() {
        try {
            Class systemPropertiesCls = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesCls.getMethod("get", new Class[]{String.class, String.class});
            // Returns the sub-brand property, or "" if the property is absent or reflection fails.
            return (String) getMethod.invoke(systemPropertiesCls, "ro.product.brand.sub", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * @param context
     * @return 厂商名字
     */
    public static String getRomBrand(Context context) {
        // A null or empty brand is never served from the cache, so it is recomputed on each call.
        if (!TextUtils.isEmpty(cachedBrand)) {
            return cachedBrand;
        }

        String brand = getBrand();
        String featureBrand = null;
        // Brands matching the primary, secondary or oppo names keep Build.BRAND; only other brands
        // reach the system-feature check.
        if (StringDecoder.primaryBrand.equalsIgnoreCase(brand)) {
            // 主品牌小版本
            getBrandSub();
        } else if (!StringDecoder.secondaryBrand.equalsIgnoreCase(brand) && !StringDecoder.oppoBrand.equalsIgnoreCase(brand)) {

            // 品牌名不匹配时，按系统特性判断
            try {
                // When the system feature is present, the brand becomes the decoded oppo name; if
                // the check throws, the error is logged and Build.BRAND is kept.
                if (context.getPackageManager().hasSystemFeature(
                        "com." + StringDecoder.vendorSegment + ".mobilephone")) {
                    featureBrand = StringDecoder.oppoBrand;
                }
            } catch (Throwable exp) {
                exp.printStackTrace();
            }
            if (!TextUtils.isEmpty(featureBrand)) {
                brand = featureBrand;
            }
        }

        TextUtils.isEmpty(brand);
        cachedBrand = brand;
        return brand;
    }


    /**
     * @param context
     * @return whether is oppo Secondary Brand
     */
    public static boolean isSecondaryBrand(Context context) {
        // All three brand checks share cachedBrand, so whichever runs first computes it for the
        // others.
        String brand = TextUtils.isEmpty(cachedBrand) ? getRomBrand(context) : cachedBrand;
        return StringDecoder.secondaryBrand.equalsIgnoreCase(brand);

    }

    public static boolean isOppoBrand(Context context) {
        String brand = TextUtils.isEmpty(cachedBrand) ? getRomBrand(context) : cachedBrand;
        return StringDecoder.oppoBrand.equalsIgnoreCase(brand);
    }


    public static boolean isPrimaryBrand(Context context) {
        String brand = TextUtils.isEmpty(cachedBrand) ? getRomBrand(context) : cachedBrand;
        return StringDecoder.primaryBrand.equalsIgnoreCase(brand);
    }


    public static final int getMarketVersionCode(Context context) {
        if (-1 == cachedMarketVersionCode) {
            try {
                // The first package is tried first; the second is tried only if the first threw or
                // reported a version code of 0 or less.
                cachedMarketVersionCode = context.getPackageManager().getPackageInfo("com.oppo.market", 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cachedMarketVersionCode <= 0) {
                try {
                    // Only NameNotFoundException is caught here; other exceptions from this lookup
                    // propagate to the caller.
                    cachedMarketVersionCode = context.getPackageManager().getPackageInfo("com.heytap.market", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedMarketVersionCode;
    }

    public static final String getMarketVersionName(Context context) {
        // The first package is tried only while the cache is empty. The second is tried if it is
        // still empty, and null is returned if both fail.
        if (TextUtils.isEmpty(cachedMarketVersionName)) {
            try {
                cachedMarketVersionName = context.getPackageManager().getPackageInfo("com.oppo.market", 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (TextUtils.isEmpty(cachedMarketVersionName)) {
            try {
                cachedMarketVersionName = context.getPackageManager().getPackageInfo("com.heytap.market", 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedMarketVersionName;
    }

}
