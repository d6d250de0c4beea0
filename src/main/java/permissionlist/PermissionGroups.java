/*
 * Static accessors for the external-storage read and write permissions, each forwarding to the
 * matching PermissionLists getter.
 */
package permissionlist;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class PermissionGroups {

    public static IPermission readStorage() {
        return PermissionLists.getReadExternalStoragePermission();
    }

    public static IPermission writeStorage() {
        return PermissionLists.getWriteExternalStoragePermission();
    }
}
