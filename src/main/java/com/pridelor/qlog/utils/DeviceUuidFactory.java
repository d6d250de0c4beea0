/*
 * Builds one device UUID per process, keeps it in a static field and stores it in the
 * device_id.xml preferences file. The lookup order is the stored id, then a name-based UUID from
 * ANDROID_ID, then one from the telephony device id, and finally a random UUID. Once a value is
 * stored, later runs read it back, so the id stays the same until app data is cleared.
 */
package com.pridelor.qlog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 生成设备UUID并保存到本地
 */
public class DeviceUuidFactory {
    public static final String DEVICE_ID_PREF_KEY = "device_id";
    public static final String ANDROID_ID_KEY = "android_id";
    public static final String RANDOM_ID_SOURCE = "random_id";
    /**
     * Same string as DEVICE_ID_PREF_KEY. It serves as the log tag and as the idSource value for
     * telephony-based ids.
     */
    public static final String DEVICE_ID_KEY = "device_id";

    public static final String PREFS_FILE = "device_id.xml";

    /**
     * Shared by every instance. Constructing any instance fills it, and getUuid() returns it.
     */
    public static UUID uuid;
    /**
     * Records which source produced the uuid. It is left unchanged when the uuid is read back from
     * preferences.
     */
    public static String idSource = ANDROID_ID_KEY;

    public DeviceUuidFactory(Context context)
    {

        // The outer check skips the lock once the uuid is set. The inner check stops a second
        // thread from generating another uuid after waiting on the lock.
        if (uuid == null)
        {
            synchronized (DeviceUuidFactory.class)
            {
                if (uuid == null)
                {
                    final SharedPreferences prefs = context.getSharedPreferences(
                            PREFS_FILE, 0);
                    final String id = prefs.getString(DEVICE_ID_PREF_KEY, null);

                    if (id != null)
                    {
                        uuid = UUID.fromString(id);
                    } else
                    {
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.d(DEVICE_ID_KEY, "androidId="+androidId);

                        try
                        {
                            // A null ANDROID_ID, or one equal to this constant, falls through to
                            // the telephony id.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId))
                            {
                                // nameUUIDFromBytes always maps the same id string to the same
                                // UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                                idSource = ANDROID_ID_KEY;
                            } else
                            {
                                String deviceId = null;
                                try
                                {
                                    deviceId = ((TelephonyManager) context
                                            .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                } catch (SecurityException e)
                                {
                                    // Refused without READ_PHONE_STATE (and from Android 10 on): a random id is used.
                                }
                                Log.d(DEVICE_ID_KEY, "deviceId="+deviceId);
                                // An empty or null device id leads to a random UUID, which stays
                                // stable only because it is saved below.
                                uuid = !TextUtils.isEmpty(deviceId) ? UUID.nameUUIDFromBytes(deviceId
                                        .getBytes("UTF-8")) : UUID.randomUUID();
                                if (TextUtils.isEmpty(deviceId))
                                {
                                    idSource = RANDOM_ID_SOURCE;
                                } else
                                {
                                    idSource = DEVICE_ID_KEY;
                                }
                            }
                        } catch (UnsupportedEncodingException e)
                        {
                            // UTF-8 is always supported by the Java platform, so this is rethrown
                            // as unchecked.
                            throw new RuntimeException(e);
                        }

                        // commit() writes to disk synchronously before the constructor returns.
                        prefs.edit().putString(DEVICE_ID_PREF_KEY, uuid.toString())
                                .commit();
                    }
                }
            }

        }
    }

    public UUID getUuid()
    {
        return uuid;
    }

    public String getUuidString() {
        return uuid.toString();
    }
}
