/*
 * Produces one UUID per app install and keeps it in a static field that every instance shares. The
 * first constructor call reads a stored id from private shared preferences. If none is stored, it
 * derives a name-based UUID from the Android ID, falls back to the telephony device id and then to
 * a random UUID, and saves the result. Later constructions reuse the static value, so both getters
 * return the same id from any instance.
 */
package qcom.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {

    public static final String PREFS_FILE_NAME = "device_id.xml";
    public static final String PREFS_KEY = "device_id";

    /**
     * Shared by all instances and read by both getters; it stays null until a constructor has
     * finished deriving or loading it.
     */
    public static UUID uuid = null;

    public DeviceUuidFactory(Context context) {
        // The outer check skips the lock once the id is set. The inner check stops two threads
        // that both saw null from each deriving and saving an id.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
                    String uuidId = sharedPrefs.getString(PREFS_KEY, null);

                    if (uuidId != null) {
                        uuid = UUID.fromString(uuidId);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.d(PREFS_KEY, "androidId=" + androidId);

                        try {
                            // A null Android ID and one fixed value are both rejected here and
                            // sent to the device-id fallback.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes builds a version 3 UUID from the bytes, so the
                                // same Android ID always maps to the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                            } else {
                                String deviceId = null;
                                try {
                                    deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                } catch (SecurityException e) {
                                    // Refused without READ_PHONE_STATE (and from Android 10 on): a random id is used.
                                }
                                Log.d(PREFS_KEY, "deviceId=" + deviceId);

                                // Use the deviceId if it's not null
                                uuid = deviceId != null
                                        ? UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8"))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this branch
                            // is not expected to run.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the id is on disk before the constructor
                        // returns, and the next launch takes the stored-id branch.
                        sharedPrefs.edit().putString(PREFS_KEY, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUuidString() {
        return uuid.toString();
    }
}
