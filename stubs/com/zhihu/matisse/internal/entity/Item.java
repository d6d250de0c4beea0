// Stand-in for Matisse's picked media item (com.zhihu.matisse.internal.entity.Item, not served):
// a media-store entry with its type, size and duration. Field and method names are the ones the
// app uses.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

public class Item {
    public final long id;
    /** Mime type. */
    public final String oO;
    /** Size in bytes. */
    public final long 〇88〇〇00o8;
    /** Duration in milliseconds (videos). */
    public final long oOO8o;

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.oO = mimeType;
        this.〇88〇〇00o8 = size;
        this.oOO8o = duration;
    }

    /** The item's content uri. */
    public Uri O8〇oO8〇88() {
        Uri base = MimeType.isImage(oO) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MimeType.isVideo(oO) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        return ContentUris.withAppendedId(base, id);
    }
}
