// Stand-in for the Matisse image picker (com.zhihu.matisse, not served): from(fragment).choose(...)
// ... forResult(code) opens the system picture picker for the fragment's result; obtainResult and
// obtainPathResult read the picked pictures back from the result intent.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    final Fragment fragment;
    /** The app, for reading the picked pictures back. */
    private static Context appContext;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
        appContext = fragment.requireContext().getApplicationContext();
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked pictures' uris. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The picked pictures' file paths, where the picker gives files or media-store entries. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = pathOf(appContext, uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    private static String pathOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
