/*
 * Image entry holding a bitmap, its grid placement values, and a source Rect and destination RectF
 * that exist from construction, so neither is null.
 */
package com.onegravity.rteditor.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public class ShareImg extends ShareEntry{
    public Bitmap bitmap = null;
    public float realHeight;
    public boolean isLastImage;
    public int perRow;
    public int columnIndex;
    public float cellSize;
    public Rect bitmapRect = new Rect();
    public RectF bitmapDstRectF =  new RectF();;
}
