/*
 * Static accessors returning the external-storage read permission as the storage permission and
 * the media-images read permission as the media one.
 */
package permissionlist;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class PermissionTypes {

    public static IPermission getStoragePermission() {
        return PermissionLists.getReadExternalStoragePermission();
    }

    public static IPermission getMediaPermission() {
        return PermissionLists.getReadMediaImagesPermission();
    }
}
