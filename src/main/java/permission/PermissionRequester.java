/*
 * Exposes PermissionHelper's settings-screen call as startPermissionSettings, which forwards the
 * activity to startSettings.
 */
package permission;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public class PermissionRequester extends PermissionHelper {

    public static void startPermissionSettings(Activity activity, List<IPermission> permissions) {
        startSettings(activity);
    }
}
