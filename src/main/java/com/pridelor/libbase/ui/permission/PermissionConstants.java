/*
 * Final class with no members.
 */
package com.pridelor.libbase.ui.permission;

public final class PermissionConstants {
}
