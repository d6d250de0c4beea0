/*
 * Gives the record audio permission from the permissions library's PermissionLists.
 */
package app.perms;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class Permissions {

    public static IPermission recordAudio() {
        return PermissionLists.getRecordAudioPermission();
    }
}
