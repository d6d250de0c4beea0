/*
 * Static accessors for the image, video, audio and external-storage read permissions. Each method
 * only forwards to the matching PermissionLists getter and adds no logic of its own.
 */
package permissionlist;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class FilePermissions {

    public static IPermission readImagesPermission() {
        return PermissionLists.getReadMediaImagesPermission();
    }

    public static IPermission readVideoPermission() {
        return PermissionLists.getReadMediaVideoPermission();
    }

    public static IPermission readAudioPermission() {
        return PermissionLists.getReadMediaAudioPermission();
    }

    public static IPermission readStoragePermission() {
        return PermissionLists.getReadExternalStoragePermission();
    }
}
