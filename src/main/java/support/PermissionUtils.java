/*
 * Checks whether exact alarms may be scheduled, and passes permission requests on to the inherited
 * requestPermissions.
 */
package support;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import permission.PermissionHelper;

public class PermissionUtils extends PermissionHelper {

    /** Whether reminders can be set: exact alarms are allowed (always so before Android 12). */
    public static boolean hasPermission(Context context) {
        // API 31 is Android 12; exact alarms need no grant below it, so the check passes at once.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager counts as no permission.
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    public static void openSettings(Activity activity, List<IPermission> permissions) {
        // Only hands the list to the inherited requestPermissions; no settings screen is opened
        // here.
        requestPermissions(activity, permissions);
    }
}
