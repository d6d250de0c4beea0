/*
 * Adds no members; it makes PermissionCallback usable under this package and name.
 */
package permissions;

import permission.PermissionCallback;

public interface PermissionResultCallback extends PermissionCallback {
}
