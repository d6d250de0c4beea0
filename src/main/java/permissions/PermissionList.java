/*
 * Static accessors for the external-storage read and write permissions, each returning what the
 * matching PermissionLists getter gives.
 */
package permissions;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class PermissionList {

    public static IPermission readStorage() {
        return PermissionLists.getReadExternalStoragePermission();
    }

    public static IPermission writeStorage() {
        return PermissionLists.getWriteExternalStoragePermission();
    }
}
