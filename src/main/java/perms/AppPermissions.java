/*
 * Static accessor that returns the camera permission from PermissionLists.
 */
package perms;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class AppPermissions {

    public static IPermission camera() {
        return PermissionLists.getCameraPermission();
    }
}
