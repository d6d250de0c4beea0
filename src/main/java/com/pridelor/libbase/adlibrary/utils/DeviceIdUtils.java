/*
 * Reads device identifiers (IMEI, MEID and the generic device ID) from the telephony service. It
 * tries a public API first, then falls back to reflective calls or system properties whenever a
 * step yields nothing. getPhoneId, getMeid, getImei and getImeiChecked return "" at once when
 * READ_PHONE_STATE is not granted. Lookups catch their exceptions, so a failed lookup comes back
 * as an empty string rather than an error. getMeid, getImei and getImeiChecked share one per-slot
 * fallback chain: getDeviceIdWithFallback tries getDeviceIdBySlot and then getDeviceIdReflect.
 * getOtherImei compares slot readings against getImeiSlot0 to find a second identifier.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public class DeviceIdUtils {
    /**
     * 获取设备ID
     */
    public static String getPhoneId(Context context) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when granted; any other value
        // returns "" without touching the telephony service.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "";
        }
        // The no-argument getDeviceId may return null or ""; either case falls through to the
        // reflective default-SIM lookup.
        String deviceID = getDeviceId(context);
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = getDeviceIdViaReflection(context);
        }

        return deviceID;
    }

    public static String getMeid(Context context, int slotIdx) {
        String meid = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "";
        }
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // This if has no braces, so the whole version branch runs only when the telephony
            // service exists; otherwise meid stays "" and the fallback below runs.
            if (null != telephonyMgr)
                if (Build.VERSION.SDK_INT >= 26) {
                    //High version MEID
                    Method method = telephonyMgr.getClass().getMethod("getMeid", int.class);
                    // getMeid(int) is resolved at runtime by reflection; a null return is mapped
                    // to "" so the emptiness check below always sees a string.
                    String imei = (String) method.invoke(telephonyMgr, slotIdx);
                    meid = imei == null ? "" : imei;
                } else {
                    //Overdue version MEID
                    String meidOld = getSystemProperty("ril.cdma.meid");
                    meid = meidOld;
                }
        } catch (Exception e) {
        }
        // An exception in the block above is swallowed and leaves meid as "", which lands here, so
        // the per-slot device ID is tried instead.
        if (TextUtils.isEmpty(meid)) {
            String meid2 = getDeviceIdWithFallback(context, slotIdx);
            // Only a 14-character device ID is accepted as an MEID; a 15-character value, for
            // example, is discarded and "" is returned.
            if (meid2.length() == 14) {
                meid = meid2;
            }
        }
        return meid;
    }


    /**
     * getDeviceId(int) exists from API 23. There is no permission check here, so any Throwable,
     * such as a SecurityException, is caught and the initial "" is returned. A null from the
     * platform is passed through as null.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getDeviceIdBySlot(Context ctx, int slotId) {
        String imei = "";
        try {
            TelephonyManager telephony = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                imei = telephony.getDeviceId(slotId);
            }
        } catch (Throwable e) {
        }

        return imei;
    }

    /**
     * 通过反射获取系统属性
     */
    public static String getSystemProperty(String property) {
        try {
            // The hidden SystemProperties class is reached by name. For the static get(key,
            // default), the receiver argument is ignored, and "" is the default for an unset
            // property. Any reflection failure also yields "".
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) (method.invoke(clazz, property, ""));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取IMEI
     *
     * @param slotIdx 0 或 1
     */
    public static String getImei(Context context, int slotIdx) {
        String imei = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "";
        }
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyMgr)
                if (Build.VERSION.SDK_INT >= 26) {
                    //High version IMEI
                    Method method = telephonyMgr.getClass().getMethod("getImei", int.class);
                    // The reflective getImei(int) may return null; the isEmpty check below treats
                    // null the same as "".
                    imei = (String) method.invoke(telephonyMgr, slotIdx);
                } else {
                    //Overdue version IMEI
                    imei = getSystemProperty("ril.gsm.imei");
                }
        } catch (Exception e) {
        }
        // Unlike getMeid and getImeiChecked, the fallback device ID is taken here without any
        // length check.
        if (TextUtils.isEmpty(imei)) {
            imei = getDeviceIdWithFallback(context, slotIdx);
        }
        return imei;
    }

    public static String getDeviceIdViaReflection(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDefaultSim is looked up as a declared method of TelephonyManager, and its result
            // is passed unchanged as the slot argument to getDeviceId(int). A null manager, a
            // missing method or a null id (which makes toString throw) all end in "".
            Method method = (TelephonyManager.class.getDeclaredMethod("getDefaultSim"));
            Object o = method.invoke(tm);
            Method method1 = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[]{Integer.TYPE});
            String id = method1.invoke((Object) tm, new Object[]{o}).toString();
            return id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceIdWithFallback(Context context, int slotIdx) {
        // getDeviceIdBySlot may return null as well as "", and isEmpty treats both as empty.
        // getDeviceIdReflect never returns null, so the result of this method is never null.
        String deviceId = getDeviceIdBySlot(context, slotIdx);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdReflect(context, slotIdx);
        }
        return deviceId;
    }

    public static String getDeviceIdReflect(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method method = tm.getClass().getMethod("getDeviceId", new Class[]{Integer.TYPE});
            Object id = method.invoke(tm, new Object[]{Integer.valueOf(slot)});
            // A null id throws a NullPointerException here, which is caught below, so this method
            // returns "" and never null.
            return id.toString();
        } catch (Throwable e2) {
            return "";
        }
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context ctx) {
        String imei = "";
        try {
            TelephonyManager telephony = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                // The platform may return null here; getPhoneId tests the result with isEmpty, so
                // null and "" are handled alike.
                imei = telephony.getDeviceId();
            }
        } catch (Throwable e) {
        }

        return imei;
    }

    /**
     * 获取其他卡的IMEI
     */
    public static String getOtherImei(Context ctx) {
        // Slot 0's IMEI is the reference value; without it, there is no other IMEI to report.
        String imei = getImeiSlot0(ctx);
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        String imeiSlot0 = DeviceIdUtils.getImei(ctx, 0);
        String imeiSlot1 = DeviceIdUtils.getImei(ctx, 1);
        // Worked example: with reference A, slot 0 reading A and slot 1 reading B, the method
        // returns B. If both slots read A, both checks fail and "" is returned. If slot 1 matches
        // the reference but slot 0 differs, slot 0 is returned.
        if (!TextUtils.equals(imeiSlot1, imei)) {
            return imeiSlot1;
        } else if (!TextUtils.equals(imeiSlot0, imei)) {
            return imeiSlot0;
        }
        return "";
    }

    /**
     * 获取IMEI
     *
     * @param slotIdx 0 或 1
     */
    public static String getImeiChecked(Context context, int slotIdx) {
        String imei = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0) {
            return "";
        }
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyMgr)
                if (Build.VERSION.SDK_INT >= 26) {
                    //High version IMEI
                    Method method = telephonyMgr.getClass().getMethod("getImei", int.class);
                    imei = (String) method.invoke(telephonyMgr, slotIdx);
                } else {
                    //Overdue version IMEI
                    imei = getSystemProperty("ril.gsm.imei");
                }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(imei)) {
            String	result = getDeviceIdWithFallback(context, slotIdx);
            // Unlike getImei, the fallback device ID is kept only when it has at least 15
            // characters; a 14-character value, for example, is dropped and "" is returned.
            if(!TextUtils.isEmpty(result) && result.length()>=15) {
                imei = result;
            }
        }
        return imei;
    }



    /**
     * 获取卡1的IMEI
     */
    public static String getImeiSlot0(Context context) {
        String imei = "";
        try {
           // getImei catches its own exceptions, so this try only stops anything that still
           // escapes it and falls back to "".
           return getImei(context, 0);
        } catch (Exception e) {
        }
        return imei;
    }

}
