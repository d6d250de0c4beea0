/*
 * Marker entry holding a bitmap and its source and destination rectangles, both created with the
 * entry.
 */
package com.onegravity.rteditor.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public class ShareMarker extends ShareEntry{
    public Bitmap bitmap = null;
    public Rect bitmapRect = new Rect();
    public RectF bitmapDstRectF =  new RectF();

}
