/*
 * Builds the picker's folder list from MediaStore, querying images, videos or both depending on
 * the shared config's mediaType. Each row becomes one LocalMedia that goes into both the "All"
 * folder and its bucket's folder, so the same instance sits in two lists. Each item's modified
 * date is held only in the loader's own map while loadAllFolders sorts, so calls on one loader
 * share that map.
 */
package com.pridelor.libbase.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and/or videos from MediaStore and groups them into folders.
 */
public class LocalMediaLoader {
    public static final String ALL_FOLDER_NAME = "All";

    private final Context context;
    private final PictureSelectionConfig config;
    /**
     * Keyed by instance, not by content, and filled by query; it is emptied at the start and end
     * of each loadAllFolders.
     */
    private final Map<LocalMedia, Long> modified = new IdentityHashMap<>();

    public LocalMediaLoader(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * The first folder holds every item; the others follow in the order their newest item appears.
     */
    public List<LocalMediaFolder> loadAllFolders() {
        LocalMediaFolder all = new LocalMediaFolder(ALL_FOLDER_NAME);
        Map<String, LocalMediaFolder> buckets = new LinkedHashMap<>();
        modified.clear();
        // TYPE_ALL passes both checks, TYPE_IMAGE skips videos, and TYPE_VIDEO skips images.
        if (config.mediaType != MediaTypes.TYPE_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, all, buckets);
        }
        if (config.mediaType != MediaTypes.TYPE_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all, buckets);
        }
        final Comparator<LocalMedia> newest = new Comparator<LocalMedia>() {
            @Override
            public int compare(LocalMedia a, LocalMedia b) {
                // Comparing b before a gives newest first; every sorted item was put in the map by
                // query, so the lookup is never null.
                return Long.compare(modified.get(b), modified.get(a));
            }
        };
        // Each query is already newest first, but the two are appended one after the other, so a
        // video from time 300 would otherwise follow an image from time 200.
        Collections.sort(all.getImages(), newest);
        List<LocalMediaFolder> sorted = new ArrayList<>(buckets.values());
        for (LocalMediaFolder folder : sorted) {
            Collections.sort(folder.getImages(), newest);
        }
        Collections.sort(sorted, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder a, LocalMediaFolder b) {
                // Every bucket folder got its first item when it was created, so get(0) exists;
                // the folder with the newest item comes first.
                return newest.compare(a.getImages().get(0), b.getImages().get(0));
            }
        });
        modified.clear();
        List<LocalMediaFolder> folders = new ArrayList<>();
        // With no media at all the result is an empty list, not an empty "All" folder.
        if (all.getImageCount() > 0) {
            folders.add(all);
            folders.addAll(sorted);
        }
        return folders;
    }

    private void query(Uri collection, LocalMediaFolder all, Map<String, LocalMediaFolder> buckets) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED};
        try (Cursor cursor = context.getContentResolver().query(collection, projection,
                MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String bucket = cursor.getString(2);
                LocalMedia media = new LocalMedia(id, path, ContentUris.withAppendedId(collection, id).toString());
                modified.put(media, cursor.getLong(3));
                all.getImages().add(media);
                // Rows with no bucket name are grouped under "".
                String name = bucket == null ? "" : bucket;
                LocalMediaFolder folder = buckets.get(name);
                if (folder == null) {
                    folder = new LocalMediaFolder(name);
                    buckets.put(name, folder);
                }
                folder.getImages().add(media);
            }
        }
    }
}
