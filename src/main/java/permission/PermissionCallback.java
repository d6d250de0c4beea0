package permission;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * Result of a permission request: what was granted and what was denied.
 */
public interface PermissionCallback {
    void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied);
}
