// Stand-in for XXPermissions (com.hjq.permissions, not served): factories of the permissions the
// app asks for, under XXPermissions' own names.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    private PermissionLists() {
    }

    private static IPermission of(String name) {
        return new Named(name);
    }

    public static IPermission getCameraPermission() {
        return of(Manifest.permission.CAMERA);
    }

    public static IPermission getRecordAudioPermission() {
        return of(Manifest.permission.RECORD_AUDIO);
    }

    public static IPermission getReadExternalStoragePermission() {
        return of(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return of(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static IPermission getReadMediaImagesPermission() {
        return of("android.permission.READ_MEDIA_IMAGES");
    }

    public static IPermission getReadMediaVideoPermission() {
        return of("android.permission.READ_MEDIA_VIDEO");
    }

    public static IPermission getReadMediaAudioPermission() {
        return of("android.permission.READ_MEDIA_AUDIO");
    }

    /**
     * Named holds only the permission name, and it equals any IPermission that has that name. The
     * library's own permission objects also carry Android-version and grant checks of their own.
     */
    static final class Named implements IPermission {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
