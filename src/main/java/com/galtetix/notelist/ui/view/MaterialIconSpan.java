/*
 * Draws an icon in place of text inside a line of styled text, choosing the icon by resourceName.
 * setResourceName calls loadImage, which sets either drawable or bitmap by checking, in order, the
 * static cache shared by every span, the app's drawable resources, BitmapLoader's cached asset
 * bitmaps (.webp before .png), and finally an asset load. getSize sets iconSize and must run
 * before draw, which centers a square of that size in the line and prefers drawable over bitmap.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.util.ScreenUtils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto2.AssetChecker;
import app.crypto2.BitmapLoader;

public class MaterialIconSpan extends DynamicDrawableSpan {
    /**
     * Shared by every instance and keyed by resource name; a value may be a Drawable or a Bitmap,
     * so loadImage checks its type before use.
     */
    public static ConcurrentHashMap<String, Object> drawableCache = new ConcurrentHashMap<>();
    public String resourceName;
    public Bitmap bitmap;
    public Drawable drawable;
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Paint paint = new Paint();
    public Context context;
    public int padding;
    public int iconSize;
    public String label;

    public MaterialIconSpan() {
        super(ALIGN_CENTER);
        context = App.instance;
        // Extra width added after the icon by getSize, so the next character does not touch it.
        padding = ScreenUtils.dpToPxInt(2);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    /**
     * Scans the keys in iteration order and returns the first whose value equals replaceStr, or ""
     * when none matches; replaceStr must be non-null because equals is called on it.
     */
    public static String findKeyByValue(String replaceStr) {
        Set<String> keys = drawableCache.keySet(); // 获取所有键
        for (String key : keys) {
            if (replaceStr.equals(drawableCache.get(key))) {
                return key; // 返回第一个找到的键
            }
        }
        return "";
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int left = (int) x;
        float lineHeight = metrics.leading + metrics.descent - metrics.ascent;
        // Draws only at the span's own start offset, so it draws once even if called for other
        // pieces of its range; text must be a Spanned for the cast to hold.
        if ((((Spanned) text).getSpanStart(this) != start) || TextUtils.isEmpty(resourceName)) {
            return;
        }
        // Centers the icon in the line: with a line height of 120 and an iconSize of 96,
        // extraSpace is 24 and the icon starts 12 below top.
        float extraSpace = lineHeight - iconSize;
        float finalTop = top + extraSpace / 2;
        dstRect.set(left , (int) finalTop , left + iconSize , (int) (finalTop + iconSize));
        if (drawable != null) {
            drawable.setBounds(dstRect);
            drawable.draw(canvas);
            return;
        }
        // A recycled bitmap is dropped and nothing is drawn; draw never reloads it, so the next
        // draw also skips until loadImage runs.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
            return;
        }
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.save();
        canvas.drawBitmap(bitmap, srcRect, dstRect, this.paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int lineHeight = (int) (metrics.leading + metrics.descent - metrics.ascent);
        iconSize = Math.min(96, lineHeight);
        return iconSize + padding;
    }

    public final void loadImage() {
        // An empty name returns before the clear below, so the previous drawable or bitmap stays
        // in place.
        if (TextUtils.isEmpty(resourceName)) return;
        bitmap = null;
        drawable = null;
        int drawableId;
        Object cacheDrawable = drawableCache.get(resourceName);
        if (cacheDrawable instanceof Drawable) {
            drawable = (Drawable) cacheDrawable;
            return;
        } else if ((cacheDrawable instanceof Bitmap) && !((Bitmap) cacheDrawable).isRecycled()) {
            bitmap = (Bitmap) cacheDrawable;
            return;
        }
        // getIdentifier returns 0 when no drawable has this name, and that case skips to the asset
        // lookups.
        drawableId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        if (drawableId != 0) {
            drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable != null) {
                drawableCache.put(resourceName, drawable);
                return;
            }
        }
        Bitmap loaded = BitmapLoader.getInstance().getCachedPathBitmap("material" + File.separator + resourceName + ".webp");
        if (loaded != null && !loaded.isRecycled()) {
            bitmap = loaded;
            drawableCache.put(resourceName, loaded);
        }
        if (bitmap == null) {
            loaded = BitmapLoader.getInstance().getCachedPathBitmap("material" + File.separator + resourceName + ".png");
            if (loaded != null && !loaded.isRecycled()) {
                bitmap = loaded;
                drawableCache.put(resourceName, loaded);
            }
        }

        // Last step: AssetChecker picks the extension that exists, trying .webp before .png. If
        // neither loads, both fields stay null and draw draws nothing.
        if (bitmap == null) {
            if (AssetChecker.getInstance().isMaterialAsset(resourceName + ".webp")) {
                bitmap = BitmapLoader.getInstance().loadBitmap(context, "material" + File.separator + resourceName + ".webp");
            } else if (AssetChecker.getInstance().isMaterialAsset(resourceName + ".png")) {
                bitmap = BitmapLoader.getInstance().loadBitmap(context, "material" + File.separator + resourceName + ".png");
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                drawableCache.put(resourceName, bitmap);
            }
        }
    }

    /**
     * Loads on the calling thread, so the icon is ready for the next draw.
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
        loadImage();
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * draw and getSize are both overridden, so neither of them asks for this drawable.
     */
    @androidx.annotation.Nullable
    @Override
    public Drawable getDrawable() {
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
