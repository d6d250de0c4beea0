/*
 * Produces one device UUID per process and keeps it across launches. The first constructor call
 * reads it from the prefs file. If none is stored, it derives one from the Android ID, the
 * telephony device id or a random value, and stores it. Later calls reuse the static value.
 * getUuidString also checks the UUID on a background thread against the record kept by AppConfig,
 * using uuidSource as the record's tag.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import app.common.AppConfig;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识
 */
public class DeviceUuidFactory {

    public static final String PREFS_FILE_NAME = "device_id.xml";
    public static final String DEVICE_ID_KEY = "device_id";

    public static final String ANDROID_ID_KEY = "android_id";

    public static final String DEVICE_ID_SOURCE = "device_id";
    public static final String RANDOM_ID_SOURCE = "random_id";
    /**
     * Set only when the UUID is computed fresh. When the UUID is read back from the prefs file,
     * this keeps its prior value, android_id at start.
     */
    public static String uuidSource = "android_id";
    public static UUID uuid;


    public DeviceUuidFactory(Context context) {

        // The class lock serialises the first computation, and the inner check stops a waiting
        // thread from recomputing once the first one has set uuid.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(
                            PREFS_FILE_NAME,
                            0
                    );
                    final String id = prefs.getString(DEVICE_ID_KEY, null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the
                        // prefs file
                        uuid = UUID.fromString(id);
                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                        Log.d(DEVICE_ID_KEY, "androidId=" + androidId);

                        // Use the Android ID unless it's broken, in which case
                        // fallback on deviceId,
                        // unless it's not available, then fallback on a random
                        // number which we store
                        // to a prefs file
                        try {
                            // The Android ID is used unless it is null or equals the excluded
                            // constant. nameUUIDFromBytes then yields the same type-3 UUID for the
                            // same ID on every run.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId
                                        .getBytes("UTF-8"));
                                uuidSource = ANDROID_ID_KEY;
                            } else {
                                String deviceId = null;
                                try {
                                    deviceId = ((TelephonyManager) context
                                            .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                } catch (SecurityException e) {
                                    // Refused without READ_PHONE_STATE (and from Android 10 on): a random id is used.
                                }

                                Log.d(DEVICE_ID_KEY, "deviceId=" + deviceId);
                                CrashReportHelper.reportCaughtException(new Exception("设备获取deviceId:" + deviceId + "，androidId:" + androidId));

                                // A random UUID is made up front but used only when the device id
                                // came back null or empty, including after a SecurityException.
                                UUID randomUuid = UUID.randomUUID();
                                uuid = !TextUtils.isEmpty(deviceId) ? UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8")) : randomUuid;
                                if (TextUtils.isEmpty(deviceId)) {
                                    uuidSource = RANDOM_ID_SOURCE;
                                    CrashReportHelper.reportCaughtException(new Exception("设备获取UUID.randomUUID:" + randomUuid.toString()));
                                } else {
                                    uuidSource = DEVICE_ID_SOURCE;
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            CrashReportHelper.reportCaughtException(new Exception("UnsupportedEncodingException" + e.getMessage()));
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString(DEVICE_ID_KEY, uuid.toString())
                                .commit();
                    }
                }
            }
        }
    }


    /**
     * A stored record with a different UUID is replaced and reported, and an equal one is left as
     * is. With no record, the current UUID is saved under uuidSource. A record whose uuid field is
     * null throws here.
     */
    public static void saveUuidRecord(String uuidStr) {
        UUIDBean oldUuid = AppConfig.getInstance().getUuid();
        if (oldUuid != null) {
            if (!oldUuid.uuid.equals(uuidStr)) {
                UUIDBean newUuid = new UUIDBean();
                newUuid.tag = uuidSource;
                newUuid.uuid = uuidStr;
                AppConfig.getInstance().saveUuid(uuidSource, uuidStr);
                CrashReportHelper.reportCaughtException(new Exception("同一个设备uuid不一样，上一个uuid:" + oldUuid.toString() + "现在这个个uuid" + newUuid.toString()));

            }
        } else {
            AppConfig.getInstance().saveUuid(DeviceUuidFactory.uuidSource, uuidStr);
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Each call starts a new thread for the AppConfig check, so frequent callers start one thread
     * per call.
     */
    public  String getUuidString() {
        String uuidStr = uuid.toString();
        saveUuidAsync(uuidStr);
        return uuidStr;
    }

    public final void saveUuidAsync(String uuidStr) {
        new Thread(() -> {
            saveUuidRecord(uuidStr);
        }).start();
    }
}
