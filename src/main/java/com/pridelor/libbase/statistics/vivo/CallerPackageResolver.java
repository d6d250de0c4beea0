/*
 * Works out which package launched an activity or owns a uid, and which app is the default home
 * screen, for statistics. A static initializer reflectively fetches the activity manager service
 * and its launched-from lookups once per class load, and the lookup methods first check those
 * static fields. getLaunchingPackage tries the launching uid mapped through the package manager,
 * then falls back to asking the service for the launched-from package by the activity's token.
 * Most lookups swallow exceptions and return null.
 */
package com.pridelor.libbase.statistics.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class CallerPackageResolver {
    public static Object activityManagerService;
    public static Method getLaunchedFromPackageMethod;
    public static Method getActivityTokenMethod;
    public static Method getLaunchedFromUidMethod;

    static {
        try {
            // Up to SDK level 25 the service comes from ActivityManagerNative.getDefault, and
            // later levels use ActivityManager.getService instead. Both are reached by reflection
            // because neither is public SDK.
            if (Build.VERSION.SDK_INT <= 25) {
                Class forName = Class.forName("android.app.ActivityManagerNative");
                Method method = forName.getMethod("getDefault", new Class[0]);
                activityManagerService = method.invoke(null, new Object[0]);
            } else {
                Method method = ActivityManager.class.getMethod("getService", new Class[0]);
                activityManagerService = method.invoke(null, new Object[0]);
            }
            // Methods are looked up on the service's runtime class. If any getMethod throws, the
            // fields after it stay null and the guards in the lookups below make them return null.
            if (activityManagerService != null) {
                Class clazz = activityManagerService.getClass();
                getLaunchedFromPackageMethod = clazz.getMethod("getLaunchedFromPackage", IBinder.class);
                getActivityTokenMethod = Activity.class.getMethod("getActivityToken", new Class[0]);
                getLaunchedFromUidMethod = clazz.getMethod("getLaunchedFromUid", IBinder.class);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A shared uid can map to several packages, so the first entry in the package manager's order
     * is returned. The result is null when the array is empty or the call fails.
     */
    public static String getPackageNameForUid(int uid, Context context) {
        try {
            String[] pkgs = context.getPackageManager().getPackagesForUid(uid);
            if (pkgs != null && pkgs.length > 0) {
                return pkgs[0];
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCallerPackage(int uid, Context context) {
        try {
            // Both names are fetched whatever the uid, but only one is returned.
            String pkgName = getPackageNameForUid(uid, context);
            String name = getNameForUid(uid, context);
            // System uids (below 10000) are reported by their shared name
            return uid < Process.FIRST_APPLICATION_UID ? name : pkgName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An empty or null uid result, which includes launchers in the system uid range, falls through
     * to the package the service reports for the token.
     */
    public static String getLaunchingPackage(Activity context) {
        String uidPkg = getPackageFromLaunchedUid(context);
        if (TextUtils.isEmpty(uidPkg)) {
            return getLaunchedFromPackage(context);
        }
        return uidPkg;
    }

    public static String getPackageFromLaunchedUid(Activity context) {
        if (activityManagerService != null && getLaunchedFromUidMethod != null && getActivityTokenMethod != null) {
            try {
                // The activity token identifies this activity's record in the service, and both
                // reflective lookups need it.
                IBinder binder = (IBinder) getActivityTokenMethod.invoke(context, new Object[0]);
                Object hostUid = getLaunchedFromUidMethod.invoke(activityManagerService, binder);
                int uid = ((Integer) hostUid).intValue();
                // System uids are not mapped here, so getLaunchingPackage uses its fallback. For
                // example, uid 1000 returns null while 10123 is looked up by package.
                if (uid < Process.FIRST_APPLICATION_UID) {
                    return null;
                }
                return getPackageNameForUid(uid, context);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String getLaunchedFromPackage(Activity context) {
        if (activityManagerService != null && getLaunchedFromPackageMethod != null && getActivityTokenMethod != null) {
            try {
                IBinder binder = (IBinder) getActivityTokenMethod.invoke(context, new Object[0]);
                return (String) getLaunchedFromPackageMethod.invoke(activityManagerService, binder);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Resolves the MAIN/HOME intent to the activity that would handle it. A result in the
     * "android" package, the system's own resolver, is treated as no default and yields an empty
     * string.
     */
    public static String getDefaultHomePackage(Context context) {
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        PackageManager packageManager = context.getPackageManager();
        String launcherPackageName = "";
        ResolveInfo homeInfo = packageManager.resolveActivity(homeIntent, 0);
        if (homeInfo.activityInfo == null) {
            return launcherPackageName;
        }
        if (!homeInfo.activityInfo.packageName.equals("android")) {
            return homeInfo.activityInfo.packageName;
        }
        return launcherPackageName;
    }

    /**
     * Gives the shared-uid or system name that getCallerPackage returns for uids below the
     * application range, or null if the call fails.
     */
    public static String getNameForUid(int uid, Context context) {
        try {
            return context.getPackageManager().getNameForUid(uid);
        } catch (Exception e) {
            return null;
        }
    }
}
