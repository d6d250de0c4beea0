// Stand-in for XXPermissions (com.hjq.permissions, not served): the permission type the app's
// permission helpers pass around. Only the member those helpers use.
package com.hjq.permissions.permission.base;

public interface IPermission {
    /** The Android permission name, e.g. android.permission.CAMERA. */
    String getPermissionName();
}
