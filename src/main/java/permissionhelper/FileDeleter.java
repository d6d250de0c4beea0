/*
 * Exposes PermissionHelper's grant check and request call as static helpers; requestAgain and
 * delete both forward the same activity and list to requestPermissions, so the two behave the
 * same.
 */
package permissionhelper;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import permission.PermissionHelper;

public class FileDeleter extends PermissionHelper {

    public static boolean isAllGranted(Activity activity, List<IPermission> permissions) {
        return isGranted(activity, permissions);
    }

    public static void requestAgain(Activity activity, List<IPermission> permissions) {
        requestPermissions(activity, permissions);
    }

    public static void delete(Activity activity, List<IPermission> permissions) {
        requestPermissions(activity, permissions);
    }
}
