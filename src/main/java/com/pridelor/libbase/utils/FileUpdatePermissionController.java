package com.pridelor.libbase.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pridelor.libbase.ui.permission.FileUpdatePermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes media files; files the app may no longer delete itself (scoped storage) go through
 * FileUpdatePermissionActivity, which asks the user and reports back here.
 */
public class FileUpdatePermissionController {

    public interface PermissionCallback {
        void onCancel();

        void onSuccess();
    }

    public static class Holder {
        public static final FileUpdatePermissionController INSTANCE = new FileUpdatePermissionController();
    }

    public static FileUpdatePermissionController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Only one request is pending at a time; a new request replaces the callback.
     */
    public PermissionCallback callback;

    /**
     * Deletes what it can and returns the paths of the files still present.
     */
    public List<String> deleteFiles(Context context, List<String> paths) {
        List<String> remaining = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                remaining.add(path);
            }
        }
        return remaining;
    }

    public void requestDeletePermission(Context context, List<String> paths, PermissionCallback permissionCallback) {
        callback = permissionCallback;
        FileUpdatePermissionActivity.start(context, paths);
    }

    public void deleteUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }

    public void notifySuccess() {
        PermissionCallback pending = callback;
        callback = null;
        if (pending != null) {
            pending.onSuccess();
        }
    }

    public void notifyCancelled() {
        PermissionCallback pending = callback;
        callback = null;
        if (pending != null) {
            pending.onCancel();
        }
    }

    public static Uri getImageUri(Context context, File file) {
        return findMediaUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
    }

    public static Uri getVideoUri(Context context, File file) {
        return findMediaUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
    }

    /**
     * The MediaStore row whose DATA column is the file's path, or null when the file is not indexed.
     */
    public static Uri findMediaUri(Context context, Uri collection, File file) {
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return null;
    }
}
