/*
 * Finds the OS version code and name by reflection and system properties, trying several sources
 * in order for each. getOplusVersionCode and getOplusVersionName keep their query results in
 * public static fields. OplusVersionCache then freezes both at class initialization, so readers of
 * its constants see values computed once. When both reflection sources yield 0, the code query
 * calls getOplusVersionName, so the name may be resolved and cached inside the code lookup.
 * Logging never runs because isLoggable always returns false.
 */
package com.pridelor.libbase.statistics.oppo;

import android.text.TextUtils;
import android.util.Log;

public class OplusOsInfo {
    public static String TAG = "market_oplus_build";
    public static boolean isLoggable() {
        return false;
    }

    /**
     * Null means not queried yet; once set, even a result of 0 stays cached and is never queried
     * again.
     */
    public static Integer cachedOplusVersionCode = null;
    /**
     * Checked with isEmpty rather than null, so an empty result is queried again on each call,
     * while the default "0" is kept.
     */
    public static String cachedOplusVersionName = null;
    public static Boolean cachedOplusFlag = null;

    /**
     * Each constant equals its numeric suffix; queryOplusVersionCode infers levels 3 to 5 from the
     * name, and RomBrandInfo compares codes against level 6.
     */
    public static class ApiLevel {
        public static final int API_LEVEL_0 = 0;
        public static final int API_LEVEL_1 = 1;
        public static final int API_LEVEL_2 = 2;
        public static final int API_LEVEL_3 = 3;
        public static final int API_LEVEL_4 = 4;
        public static final int API_LEVEL_5 = 5;
        public static final int API_LEVEL_6 = 6;
        public static final int API_LEVEL_7 = 7;
        public static final int API_LEVEL_8 = 8;
        public static final int API_LEVEL_9 = 9;
        public static final int API_LEVEL_10 = 10;
        public static final int API_LEVEL_11 = 11;
        public static final int API_LEVEL_12 = 12;
        public static final int API_LEVEL_13 = 13;
        public static final int API_LEVEL_14 = 14;
        public static final int API_LEVEL_15 = 15;
        public static final int API_LEVEL_16 = 16;
        public static final int API_LEVEL_17 = 17;
        public static final int API_LEVEL_18 = 18;
        public static final int API_LEVEL_19 = 19;
        public static final int API_LEVEL_20 = 20;
        public static final int API_LEVEL_21 = 21;
        public static final int API_LEVEL_22 = 22;
        public static final int API_LEVEL_23 = 23;
        public static final int API_LEVEL_24 = 24;
        public static final int API_LEVEL_25 = 25;
    }

    /**
     * ROM 信息缓存类
     */
    public static class OplusVersionCache {
        /**
         * Initialized once, when the nested class is first used; later changes to the cached
         * fields do not reach these final constants.
         */
        public static final int OPLUS_VERSION_CODE = getOplusVersionCode();
        public static final String OPLUS_VERSION_NAME = getOplusVersionName();
    }

    public static int getOplusVersionCode() {
        if (cachedOplusVersionCode != null) {
            return cachedOplusVersionCode;
        }
        cachedOplusVersionCode = queryOplusVersionCode();
        if (isLoggable()) {
            Log.i(TAG, "sOplusOsVersionCode: " + cachedOplusVersionCode);
        }
        return cachedOplusVersionCode;
    }

    public static String getOplusVersionName() {
        if (!TextUtils.isEmpty(cachedOplusVersionName)) {
            return cachedOplusVersionName;
        }
        cachedOplusVersionName = queryOplusVersionName();
        if (isLoggable()) {
            Log.i(TAG, "sOplusOsVersionName: " + cachedOplusVersionName);
        }
        return cachedOplusVersionName;
    }

    public static int queryOplusVersionCode() {
        // 0 is passed as the default to every ReflectUtil call, and any result equal to it sends
        // the method on to the next source.
        final int DEFAULT_VALUE = 0;

        int oplusVersionCode = DEFAULT_VALUE;
        String methodNamePrefix = "get";
        // This built name is used only for the second class below; the first lookup uses a literal
        // method name.
        String methodNameSuffix = StringDecoder.decodeString("") + "VERSION";
        String methodName = methodNamePrefix + methodNameSuffix;

        oplusVersionCode = (Integer) ReflectUtil.invokeStatic("com.oplus.os.OplusBuild", "getOplusOSVERSION", null, null, Integer.class, DEFAULT_VALUE);

        if (oplusVersionCode != DEFAULT_VALUE) {
            return oplusVersionCode;
        }

        oplusVersionCode = ReflectUtil.invokeStatic("com.color.os.ColorBuild", methodName, null, null,
                Integer.class, DEFAULT_VALUE);

        if (oplusVersionCode != DEFAULT_VALUE) {
            return oplusVersionCode;
        }

        // 根据版本名推断版本号
        String versionName = getOplusVersionName();
        // Only the prefixes V1.4, V2.0 and V2.1 map to levels 3, 4 and 5; for example, "V2.1.3"
        // gives 5. Any other name, including the default "0", leaves the code at 0.
        if (!TextUtils.isEmpty(versionName)) {
            if (versionName.startsWith("V1.4")) {
                oplusVersionCode = ApiLevel.API_LEVEL_3;
            } else if (versionName.startsWith("V2.0")) {
                oplusVersionCode = ApiLevel.API_LEVEL_4;
            } else if (versionName.startsWith("V2.1")) {
                oplusVersionCode = ApiLevel.API_LEVEL_5;
            }
        }

        return oplusVersionCode;
    }

    public static String queryOplusVersionName() {
        // The string "0" acts as the failure marker, in the same way as 0 does for the code query.
        final String DEFAULT_VALUE = String.valueOf(0);

        // The first source is the static RELEASE field of the nested VERSION class, read by
        // reflection.
        String oplusVersionName = ReflectUtil.getStaticField("com.oplus.os.OplusBuild$VERSION",
                "RELEASE", String.class, DEFAULT_VALUE);

        if (!DEFAULT_VALUE.equals(oplusVersionName)) {
            return oplusVersionName;
        }

        // The second source is a system property read through the reflected two-argument get, with
        // "0" as its fallback value.
        oplusVersionName = ReflectUtil.invokeStatic("android.os.SystemProperties", "get", new Class[]{String.class, String.class}, new Object[]{"ro.build.version.oplusrom", DEFAULT_VALUE},
                String.class, DEFAULT_VALUE);

        if (!DEFAULT_VALUE.equals(oplusVersionName)) {
            return oplusVersionName;
        }

        // The third property name is assembled from a decoded segment, so its exact key is known
        // only at runtime.
        String propertyName = "ro.build.version." + StringDecoder.romSegment + "rom";
        oplusVersionName = ReflectUtil.invokeStatic("android.os.SystemProperties", "get", new Class[]{String.class, String.class}, new Object[]{propertyName, DEFAULT_VALUE},
                String.class, DEFAULT_VALUE);

        if (!DEFAULT_VALUE.equals(oplusVersionName)) {
            return oplusVersionName;
        }

        // If every source yields the default, "0" is returned, and getOplusVersionName caches it
        // because it is non-empty.
        return oplusVersionName;

    }
}
