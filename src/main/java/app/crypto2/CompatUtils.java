package app.crypto2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Compatibility utilities for cross-version API support.
 */
public class CompatUtils {

    /**
     * PendingIntent flags compatibility helper
     */
    public final class PendingIntentFlags {
        public static final int MUTABLE_FLAG = PendingIntent.FLAG_MUTABLE;
    }

    /**
     * Gets appropriate string value based on current API level
     * @param apiTrueString String value for API 33+
     * @param apiFalseString String value for API 32 and below
     * @return The appropriate string value based on API level
     */
    public static String selectStringByApi(String apiTrueString, String apiFalseString) {
        // TIRAMISU is API 33. Either argument is returned as given, including null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? apiTrueString : apiFalseString;
    }

    /**
     * Gets appropriate array based on current API level
     * @param apiTrueArray Array to return for API 33+
     * @param apiFalseArray Array to return for API 32 and below
     * @return The appropriate array based on API level
     */
    public static String[] selectArrayByApi(String[] apiTrueArray, String[] apiFalseArray) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? apiTrueArray : apiFalseArray;
    }

    /**
     * Register a broadcast receiver, with {@link Context#RECEIVER_NOT_EXPORTED} on API 33+.
     *
     * @param context              The context to use.
     * @param receiver             The BroadcastReceiver to handle the broadcast.
     * @param filter               Selects the Intent broadcasts to be received.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag argument exists only from API 33, where it stops other apps from sending to
            // this receiver; older versions use the two-argument form.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Adds the FLAG_MUTABLE flag to PendingIntent flags for API 31+
     * @param flags The original PendingIntent flags
     * @return The flags with MUTABLE flag added for API 31+, unchanged for older APIs
     */
    public static int addMutableFlag(int flags) {
        // FLAG_MUTABLE exists from API 31. Below that, PendingIntents are mutable by default, so
        // the flags pass unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return flags | PendingIntent.FLAG_MUTABLE;
        }
        return flags;
    }

    /**
     * Check if the app needs SCHEDULE_EXACT_ALARM permission on Android 12+.
     * 
     * @param context The context to use.
     * @return true if the API level is 31+ and the app cannot schedule exact alarms
     */
    public static boolean needsExactAlarmPermission(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // canScheduleExactAlarms exists only from API 31, so older versions and a missing service
        // report that no permission is needed.
        if (alarmManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        return !alarmManager.canScheduleExactAlarms();
    }

    /**
     * Open the system settings page where user can grant SCHEDULE_EXACT_ALARM permission.
     * 
     * @param context The context to use.
     */
    public static void openExactAlarmSettings(Context context) {
        // The package URI opens this app's own entry. The action exists only from API 31, so call
        // this only after needsExactAlarmPermission returns true.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
