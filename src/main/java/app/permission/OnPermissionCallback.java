/*
 * A permission callback whose inherited onResult forwards the granted and denied lists unchanged
 * to onPermissionResult, so implementers write only onPermissionResult.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import permission.PermissionCallback;

public interface OnPermissionCallback extends PermissionCallback {
    void onPermissionResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied);

    @Override
    default void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
        onPermissionResult(granted, denied);
    }
}
