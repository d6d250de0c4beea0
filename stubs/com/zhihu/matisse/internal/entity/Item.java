// Stand-in for Matisse's picked media item (com.zhihu.matisse.internal.entity.Item, not served):
// a media-store entry with its type, size and duration. Field and method names are the library's.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

public class Item {
    public final long id;
    /** Mime type. */
    public final String mimeType;
    /** Size in bytes. */
    public final long size;
    /** Duration in milliseconds (videos). */
    public final long duration;

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    /** The item's content uri. */
    public Uri getContentUri() {
        Uri base = MimeType.isImage(mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MimeType.isVideo(mimeType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        return ContentUris.withAppendedId(base, id);
    }
}
