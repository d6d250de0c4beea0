/*
 * Static accessors for the media-image and media-video read permissions. Only readMediaImages and
 * readMediaVideo call PermissionLists; the get-prefixed and primary/secondary methods forward to
 * those two, so images is the primary and video the secondary permission.
 */
package permissionlist;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class MediaPermissions {

    public static IPermission readMediaImages() {
        return PermissionLists.getReadMediaImagesPermission();
    }

    public static IPermission readMediaVideo() {
        return PermissionLists.getReadMediaVideoPermission();
    }

    public static IPermission getReadMediaImages() {
        return readMediaImages();
    }

    public static IPermission getReadMediaVideo() {
        return readMediaVideo();
    }

    public static IPermission primaryMediaPermission() {
        return readMediaImages();
    }

    public static IPermission secondaryMediaPermission() {
        return readMediaVideo();
    }
}
