/*
 * Static helpers that decode, scale, rotate, crop, join, mask, tint, blur and recycle Android
 * bitmaps, and paint tiled or stretched images onto a caller's Canvas. Images come from content
 * URIs, app resources, assets or drawables; the URI and resource decoders first run a bounds-only
 * pass to read the dimensions. The join helpers are the shared core: the tiling and background
 * painters fill a list with the same bitmap, join it into a strip or grid, and then stretch that
 * onto the canvas. Transforms such as scaling, masking and tinting draw into a new bitmap instead
 * of editing the input. Release of bitmaps happens only in the recycle helpers and in
 * scaleCenterCrop when recycleSource is true.
 */
package app.crypto2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.log.DensityUtils;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import notes.easy.android.mynotes.models.Attachment;

public class BitmapUtil {

    /**
     * Upper bound of an 8-bit alpha channel, used by setBitmapAlpha to turn a percentage into an
     * alpha byte.
     */
    public static final int MAX_ALPHA = 255;

    public static final String TAG = "BitmapUtil";

    /**
     * Prefix for resource URIs; getAttachmentUri appends the package name and a raw resource id to
     * it.
     */
    public static final String RESOURCE_SCHEME = "android.resource://";

    /**
     * Shape tags for clipToShape. They are only compared with ==, so each value just has to differ
     * from the others.
     */
    public static final int SHAPE_ROUND = 347120;
    public static final int SHAPE_LEFT = 647120;
    public static final int SHAPE_RIGHT = 747120;
    public static final int SHAPE_BOTTOM = 847120;
    public static final int SHAPE_TOP = 547120;

    /**
     * Rotates the whole bitmap by degrees with filtering on. The output is the rotated bounding
     * box, so turning a 100x50 bitmap by 90 gives 50x100.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns null for a null or recycled bitmap. Otherwise it wraps the bitmap with the
     * application's resources and sets it to repeat on both axes, so it tiles when its bounds are
     * bigger than the bitmap.
     */
    public static BitmapDrawable toRepeatDrawable(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmapDrawable = null;
        } else {
            bitmapDrawable = new BitmapDrawable(App.getInstance().getResources(), bitmap);
        }
        if (bitmapDrawable != null) {
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            bitmapDrawable.setTileModeXY(tileMode, tileMode);
            bitmapDrawable.setDither(true);
        }
        return bitmapDrawable;
    }

    /**
     * Null-safe scale by separate x and y factors. Filtering is off here, unlike
     * scaleBitmapFactors, so enlarged pixels stay blocky. For 100x40 with factors 2 and 0.5, the
     * result is 200x20.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    // Crops away the fully transparent border around the content.
    public static Bitmap trimTransparent(Bitmap bitmap) {
        // A pixel counts as empty only when its whole ARGB int is 0. If every pixel is 0, no scan
        // matches, the bounds keep their full-size defaults, and a copy of the whole bitmap comes
        // back.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int left = 0;
        // Scans column by column from the left and stops at the first column that holds a
        // non-empty pixel.
        findLeft:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int index = (bitmap.getWidth() * y) + x;
                if (index < size && pixels[index] != 0) {
                    left = x;
                    break findLeft;
                }
            }
        }
        int top = 0;
        // Searches rows from the top, only at or right of left, because everything to the left was
        // already shown to be empty.
        findTop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = left; x < bitmap.getWidth(); x++) {
                int index = (bitmap.getWidth() * y) + x;
                if (index < size && pixels[index] != 0) {
                    top = y;
                    break findTop;
                }
            }
        }
        // Walks columns from the right edge back to left and stores right as an exclusive bound (x
        // + 1). For content in columns 3..6, width becomes 7.
        findRight:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                int index = (bitmap.getWidth() * y) + x;
                if (index < size && pixels[index] != 0) {
                    width = x + 1;
                    break findRight;
                }
            }
        }
        // Walks rows up from the bottom to top, giving an exclusive bottom bound. For content in
        // columns 3..6 and rows 2..7, the crop is at (3, 2), 4 wide and 6 tall.
        findBottom:
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                int index = (bitmap.getWidth() * y) + x;
                if (index < size && pixels[index] != 0) {
                    height = y + 1;
                    break findBottom;
                }
            }
        }
        // width and height now hold exclusive right and bottom edges, so subtracting left and top
        // gives the crop size.
        return Bitmap.createBitmap(bitmap, left, top, width - left, height - top);
    }

    /**
     * Draws frontBitmap over a mutable ARGB_8888 copy of backBitmap. Neither input is changed.
     */
    public static Bitmap overlayBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        // Any null or recycled input is logged and gives null, so callers must handle a missing
        // result.
        if (backBitmap == null || backBitmap.isRecycled() || frontBitmap == null || frontBitmap.isRecycled()) {
            Log.e(TAG, "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
            return null;
        }
        Bitmap copy = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The front bitmap is stretched to the back bitmap's full size, whatever its own size is.
        new Canvas(copy).drawBitmap(frontBitmap, new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight()), new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight()), null);
        return copy;
    }

    /**
     * Rotates about the bitmap's centre with filtering. Running out of memory gives null instead
     * of an error reaching the caller.
     */
    public static Bitmap rotateAroundCenter(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
        try {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static void drawBottomShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        // The plain rect stops radius above the bottom, so only the bottom corners stay round.
        canvas.drawRect(new Rect(0, 0, width, height - radius), paint);
        RectF rectF = new RectF(0.0f, height - (radius * 2), width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Gives back the attachment's own URI while TempFileUtils.resolvePath returns a non-empty path
     * for it. When that path is null or empty, it gives a resource URI for R.raw.files inside this
     * package.
     */
    public static Uri getAttachmentUri(Context context, Attachment attachment) {
        Uri uri = attachment.getUri();
        return (TextUtils.isEmpty(TempFileUtils.resolvePath(uri.toString()))) ? Uri.parse(RESOURCE_SCHEME + context.getPackageName() + "/" + R.raw.files) : uri;
    }

    /**
     * Builds a single RGB_565 row from the list, so any transparency is lost. The output size
     * comes from the first bitmap. Each tile is placed at i times its own width and stretched to
     * the first bitmap's height, so the tiles are expected to share one size. Three 100x50 tiles
     * give 300x50.
     */
    public static Bitmap joinHorizontalRgb(ArrayList<Bitmap> bitmaps) {
        // A null or empty list gives null.
        if (bitmaps == null || bitmaps.size() < 1) {
            return null;
        }
        int width = bitmaps.get(0).getWidth();
        int totalWidth = width * bitmaps.size();
        int height = bitmaps.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(totalWidth, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < bitmaps.size(); i = (byte) (i + 1)) {
            int tileWidth = bitmaps.get(i).getWidth();
            if (i == 0) {
                canvas.drawBitmap(bitmaps.get(i), null, new RectF(0.0f, 0.0f, tileWidth, height), null);
            } else {
                canvas.drawBitmap(bitmaps.get(i), null, new RectF(i * tileWidth, 0.0f, (i * tileWidth) + tileWidth, height), null);
            }
        }
        return result;
    }

    /**
     * The first decode only fills options.outWidth and outHeight, and the stream is then closed.
     * Each later branch opens a fresh stream and decodes the full image at inSampleSize 1 in
     * ARGB_8888.
     */
    public static Bitmap decodeUri(App application, Uri uri) throws IOException {
        InputStream boundsStream = application.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(boundsStream, null, options);
        if (boundsStream != null) {
            boundsStream.close();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // BitmapFactory sets the bounds to -1 when it cannot decode the data, so such input gives
        // null before a full decode is tried.
        if (width == -1 || height == -1) {
            return null;
        }
        if (width > height && width > 1000.0f) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream stream = application.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            if (stream != null) {
                stream.close();
            }
            return bitmap;
        } else if (width >= height || height <= 1000.0f) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream stream = application.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            if (stream != null) {
                stream.close();
            }
            return bitmap;
        } else {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inDither = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream stream = application.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            if (stream != null) {
                stream.close();
            }
            return bitmap;
        }
    }

    /**
     * Draws the drawable's bitmap from the top edge so that it covers height rows of the canvas. A
     * bitmap that is too short is first stacked into a taller column.
     */
    public static void drawTiledBackground(BitmapDrawable bitmapDrawable, Canvas canvas, int height, int width) {
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap.getHeight() < height) {
                ArrayList copies = new ArrayList();
                float bitmapHeight = ((float) bitmap.getHeight()) * 1.0f;
                // Stacks (height / h) + 1 copies so the column is at least height pixels tall.
                // With height=1000 and h=300, that is 4 copies, or 1200 pixels. Only the top
                // height rows are then drawn, stretched to width.
                for (int i = 0; i < ((int) (height / bitmapHeight)) + 1; i++) {
                    copies.add(bitmap);
                }
                bitmap = joinVertical(copies);
            }
            // The source rect takes only the top height rows, at the bitmap's own width. The
            // destination stretches them to width.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), height), new Rect(0, 0, width, height), null);
            canvas.save();
        }
    }

    /**
     * Puts columns copies of bitmap side by side, then stacks rows copies of that strip. The
     * result is RGB_565. A 50x50 tile with 3 columns and 2 rows gives 150x100.
     */
    public static Bitmap tileGrid(Bitmap bitmap, int columns, int rows) {
        // Either count being zero gives null, before any bitmap is touched.
        if (columns == 0 || rows == 0) {
            return null;
        }
        ArrayList tiles = new ArrayList();
        for (int i = 0; i < columns; i++) {
            tiles.add(bitmap);
        }
        // The list is reused for the vertical pass, so it has to be cleared of the column entries
        // first.
        Bitmap row = joinHorizontalRgb(tiles);
        tiles.clear();
        for (int i = 0; i < rows; i++) {
            tiles.add(row);
        }
        return joinVerticalRgb(tiles);
    }

    /**
     * Decodes a resource within maxSize. Any Exception gives null. On OutOfMemoryError it tries
     * again with half the limit and then a quarter, and an error on that third try reaches the
     * caller.
     */
    public static Bitmap decodeResourceScaled(Context context, int resId, int maxSize) {
        // A missing context or missing resources give null before any decode.
        if (context == null || context.getResources() == null) {
            return null;
        }
        Resources resources = context.getResources();
        try {
            return decodeSampledResource(resources, resId, maxSize);
        } catch (Exception unused) {
            return null;
        } catch (OutOfMemoryError unused2) {
            try {
                return decodeSampledResource(resources, resId, maxSize / 2);
            } catch (OutOfMemoryError unused3) {
                return decodeSampledResource(resources, resId, maxSize / 4);
            }
        }
    }

    /**
     * Stacks the bitmaps top to bottom at x = 0. The output is as wide as the widest input and as
     * tall as all of them together, so narrower inputs leave a transparent band on their right.
     * The list must not be empty, because get(0) is read first.
     */
    public static Bitmap joinVertical(ArrayList<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        for (int i = 1; i < bitmaps.size(); i++) {
            if (width < bitmaps.get(i).getWidth()) {
                width = bitmaps.get(i).getWidth();
            }
            height += bitmaps.get(i).getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(bitmaps.get(0), 0.0f, 0.0f, paint);
        // top sums the heights of the bitmaps already drawn. For heights 30 and 40, the third
        // bitmap starts at y = 70.
        int top = 0;
        for (int i = 1; i < bitmaps.size(); i++) {
            top += bitmaps.get(i - 1).getHeight();
            canvas.drawBitmap(bitmaps.get(i), 0.0f, top, paint);
        }
        return result;
    }

    /**
     * Draws a BitmapDrawable scaled to the canvas width, keeping its aspect ratio, with its bottom
     * edge 35dp above height. toBitmap casts, so any other Drawable type throws
     * ClassCastException.
     */
    public static void drawCornerDrawable(Canvas canvas, Drawable drawable, int height, int width) {
        if (drawable != null) {
            canvas.save();
            Bitmap bitmap = toBitmap(drawable);
            // Height at the new width, keeping the ratio. A 200x100 bitmap at width 1000 gives
            // 500.
            int scaledHeight = (int) ((((float) (width * bitmap.getHeight())) * 1.0f) / ((float) bitmap.getWidth()));
            Bitmap scaled = scaleBitmapFactors(bitmap, ((float) width) * 1.0f / ((float) bitmap.getWidth()), ((float) scaledHeight) * 1.0f / ((float) bitmap.getHeight()));
            if (scaled != null) {
                Rect rect = new Rect(0, 0, width, scaledHeight);
                int bottomMargin = DensityUtils.dp2px(35.0f);
                int top = (height - scaledHeight) - bottomMargin;
                int left = width - scaled.getWidth();
                int bottom = scaledHeight + top;
                // Draws only when the scaled bitmap is at least width wide. Its left edge sits at
                // width minus the scaled bitmap's width.
                if (left <= 0) {
                    canvas.drawBitmap(scaled, rect, new Rect(left, top, width, bottom), null);
                }
            }
        }
    }

    /**
     * Longer screen side in pixels. A 1080x2340 display gives 2340.
     */
    public static int getScreenMaxSize(Context context) {
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap the size of the view. The view must already
     * have a non-zero size, because createBitmap rejects zero width or height.
     */
    public static Bitmap captureView(View view) throws OutOfMemoryError {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        // Shifting by the negative scroll offset makes the view's visible region, not its
        // scrolled-away content, land at the bitmap origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a BitmapDrawable across the full width, keeping its aspect ratio, with its bottom 35dp
     * above height. Only BitmapDrawable is accepted, because toBitmap casts.
     */
    public static void drawBottomDrawable(Canvas canvas, Drawable drawable, int height, int width) {
        if (drawable != null) {
            canvas.save();
            Bitmap bitmap = toBitmap(drawable);
            // Scales to full width while keeping the aspect ratio. A 200x100 bitmap at width=1000
            // becomes 1000x500, with its bottom placed 35dp above height.
            int scaledHeight = (int) ((((float) (width * bitmap.getHeight())) * 1.0f) / ((float) bitmap.getWidth()));
            Bitmap scaled = scaleBitmapFactors(bitmap, ((float) width) * 1.0f / ((float) bitmap.getWidth()), ((float) scaledHeight) * 1.0f / ((float) bitmap.getHeight()));
            if (scaled != null) {
                Rect rect = new Rect(0, 0, width, scaledHeight);
                int top = (height - scaledHeight) - DensityUtils.dp2px(35.0f);
                canvas.drawBitmap(scaled, rect, new Rect(0, top, width, scaledHeight + top), null);
            }
        }
    }


    /**
     * Recycles the bitmap if it is present and not yet recycled. Exceptions from recycling are
     * swallowed, so the caller never sees a failure.
     */
    public static void recycleSafely(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Loads a named drawable through AssetDrawables and renders it at the full canvas size.
     */
    public static void drawAssetImage(Canvas canvas, int height, int width, String name, Context context) {
        Drawable drawable = AssetDrawables.loadDrawable(context, name);
        if (drawable != null) {
            Bitmap bitmap = drawableToBitmap(drawable, width, height);
            // The full-size render is then shrunk into an inset area: 10dp in from the left and
            // right, 50dp down from the top, and 90dp up from the bottom.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(DensityUtils.dp2px(10.0f), DensityUtils.dp2px(50.0f), width - DensityUtils.dp2px(10.0f), height - DensityUtils.dp2px(90.0f)), null);
            canvas.save();
        }
    }

    /**
     * Decodes the whole image at full size through the application's content resolver. A missing
     * or unreadable URI throws IOException, which is caught, so the method gives null.
     */
    public static Bitmap decodeUriSilently(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = App.getInstance().getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        return bitmap;
    }

    /**
     * Decodes a resource with a power-of-two inSampleSize chosen from a bounds-only pass. A
     * missing or undecodable resource has non-positive bounds and gives null.
     */
    public static Bitmap decodeSampledResource(Resources resources, int resId, int maxSize) {
        if (resources == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (maxSize > 0) {
            // Halves both sides until neither half would exceed maxSize. For 4000x3000 with
            // maxSize 1000, one halving gives 2000x1500 and then stops, because 1000 is not above
            // 1000. The sample size is 2, so the result can be up to twice maxSize on a side. A
            // maxSize of 0 or below decodes at full size.
            while (width / 2 > maxSize || height / 2 > maxSize) {
                height /= 2;
                width /= 2;
                sampleSize *= 2;
            }
        }
        // The same options object is reused, so inJustDecodeBounds must be reset, or the second
        // decode would again give only bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Places the bitmaps left to right at y = 0. The output is as tall as the tallest input and as
     * wide as all of them together, and shorter inputs leave transparent space below. The list
     * must not be empty.
     */
    public static Bitmap joinHorizontal(ArrayList<Bitmap> bitmaps) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        for (int i = 1; i < bitmaps.size(); i++) {
            if (height < bitmaps.get(i).getHeight()) {
                height = bitmaps.get(i).getHeight();
            }
            width += bitmaps.get(i).getWidth();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(bitmaps.get(0), 0.0f, 0.0f, paint);
        int left = 0;
        for (int i = 1; i < bitmaps.size(); i++) {
            left += bitmaps.get(i - 1).getWidth();
            canvas.drawBitmap(bitmaps.get(i), left, 0.0f, paint);
        }
        return result;
    }

    /**
     * Gives [width, height] from a bounds-only decode. An undecodable stream gives [-1, -1], and
     * an IOException, including a missing file, gives an empty list. Callers must check the size
     * before reading it.
     */
    public static List<Integer> getImageSize(App application, Uri uri) {
        ArrayList<Integer> size = new ArrayList<>();
        try {
            InputStream inputStream = application.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            size.add(Integer.valueOf(options.outWidth));
            size.add(Integer.valueOf(options.outHeight));
        } catch (IOException unused) {
        }
        return size;
    }

    public static Bitmap scaleToSize(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float scaleX = ((float) newWidth) / width;
        // A newHeight of 0 keeps the aspect ratio by reusing the width factor. For 200x100 with
        // newWidth=100, the factor is 0.5 and the result is 100x50.
        float scaleY = newHeight == 0 ? scaleX : ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Renders the drawable at exactly width x height. setBounds changes the caller's drawable,
     * which keeps those bounds afterwards.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Reads the GL frame buffer, flips it vertically and swaps the red and blue channels.
    public static Bitmap captureGlSurface(GLSurfaceView glSurfaceView, GL10 gl) throws OutOfMemoryError {
        // Must run where gl's context is current, because glReadPixels reads the framebuffer bound
        // in that context.
        int width = glSurfaceView.getWidth();
        int height = glSurfaceView.getHeight();
        int pixelCount = width * height;
        int[] source = new int[pixelCount];
        int[] flipped = new int[pixelCount];
        IntBuffer buffer = IntBuffer.wrap(source);
        buffer.position(0);
        try {
            gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
            // GL rows start at the bottom while Bitmap rows start at the top, so source row y goes
            // to row height - 1 - y. With height 4, row 0 becomes row 3.
            for (int y = 0; y < height; y++) {
                int sourceRow = y * width;
                int targetRow = ((height - y) - 1) * width;
                for (int x = 0; x < width; x++) {
                    int pixel = source[sourceRow + x];
                    flipped[targetRow + x] = (pixel & -16711936) | ((pixel << 16) & 16711680) | ((16711680 & pixel) >> 16);
                }
            }
            return Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
        } catch (GLException unused) {
            return null;
        }
    }

    /**
     * Turns the EXIF orientation tag into clockwise degrees. A read failure is printed and treated
     * as 0. Mirrored or other orientations also give 0, so only pure 90, 180 and 270 rotations are
     * reported.
     */
    public static int readExifRotation(String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        }
        return orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
    }

    /**
     * Gives null for a null bitmap. count must be at least 1, because joinVertical reads the first
     * list entry. A 20x20 bitmap with count 3 gives 60x60.
     */
    public static Bitmap tileSquare(Bitmap bitmap, int count) {
        if (bitmap == null) {
            return null;
        }
        ArrayList copies = new ArrayList();
        for (int i = 0; i < count; i++) {
            copies.add(bitmap);
        }
        // Stacks count copies, then repeats that column count times, giving a count x count grid.
        return tileHorizontal(joinVertical(copies), count);
    }

    /**
     * Builds a new ARGB_8888 bitmap from the pixel array and leaves the input unchanged.
     */
    public static Bitmap setBitmapAlpha(Bitmap bitmap, int percent) {
        int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // percent runs from 0 to 100, mapped onto 0..255. For example, 50 becomes 127. Every
        // pixel's alpha is overwritten, whatever it was before.
        int alpha = (percent * MAX_ALPHA) / 100;
        for (int i = 0; i < pixelCount; i++) {
            pixels[i] = (pixels[i] & 16777215) | (alpha << 24);
        }
        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Builds a gradient bitmap from one or two colour strings. A null start colour gives null.
     * Empty strings are skipped, and a string that Color.parseColor rejects throws, which the
     * catch turns into null.
     */
    public static Bitmap createGradientBitmap(String startColor, String endColor, int width, int height) {
        GradientDrawable.Orientation orientation;
        if (startColor == null) {
            return null;
        }
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setSize(width, height);
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(20.0f));
            ArrayList colorList = new ArrayList();
            if (!TextUtils.isEmpty(startColor)) {
                colorList.add(Integer.valueOf(Color.parseColor(startColor)));
            }
            if (!TextUtils.isEmpty(endColor)) {
                colorList.add(Integer.valueOf(Color.parseColor(endColor)));
            }
            int[] colors = new int[colorList.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = ((Integer) colorList.get(i)).intValue();
            }
            gradientDrawable.setColors(colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            Integer angle = Integer.valueOf(270);
            if (angle == null) {
                angle = 0;
            }
            switch (angle.intValue() % 360) {
                default:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                case 45:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                case 90:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case 135:
                    orientation = GradientDrawable.Orientation.BR_TL;
                    break;
                case 180:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 225:
                    orientation = GradientDrawable.Orientation.TR_BL;
                    break;
                case 270:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 315:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;
            }
            gradientDrawable.setOrientation(orientation);
            // The output is a width x width square. height reaches only setSize, and the fixed
            // 270 always selects TOP_BOTTOM.
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            gradientDrawable.setBounds(0, 0, width, width);
            gradientDrawable.draw(canvas);
            return bitmap;

        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Draws a named asset bitmap from the top edge, stretched horizontally to width. The cast
     * means the asset must load as a BitmapDrawable.
     */
    public static void drawAssetBackground(Canvas canvas, int height, int width, String name, Context context) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) AssetDrawables.loadDrawable(context, name);
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Doubles the bitmap only once, so the cover works only when twice its height reaches
            // height.
            if (bitmap.getHeight() < height) {
                ArrayList copies = new ArrayList();
                copies.add(bitmap);
                copies.add(bitmap);
                bitmap = joinVertical(copies);
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), height), new Rect(0, 0, width, height), null);
            canvas.save();
        }
    }

    // Masks the bitmap with a rounded shape chosen by the SHAPE_* value.
    public static Bitmap clipToShape(Bitmap bitmap, int shape, int radius) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The result starts fully transparent, so anything outside the drawn mask stays clear.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            // Any value that matches none of SHAPE_TOP, SHAPE_LEFT, SHAPE_RIGHT and SHAPE_BOTTOM,
            // SHAPE_ROUND included, gets all four corners rounded with radius.
            if (SHAPE_TOP == shape) {
                drawTopShape(canvas, paint, radius, width, height);
            } else if (SHAPE_LEFT == shape) {
                drawLeftShape(canvas, paint, radius, width, height);
            } else if (SHAPE_RIGHT == shape) {
                drawRightShape(canvas, paint, radius, width, height);
            } else if (SHAPE_BOTTOM == shape) {
                drawBottomShape(canvas, paint, radius, width, height);
            } else {
                drawRoundShape(canvas, paint, radius, width, height);
            }
            // SRC_IN keeps the bitmap's pixels only where the opaque black mask was drawn, so the
            // mask's colour never appears. Everything else stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return result;
        } catch (Exception unused) {
            return bitmap;
        }
    }

    public static void drawLeftShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        // Same idea as the top shape, mirrored: the plain rect starts at x=radius, so only the
        // left corners stay round.
        canvas.drawRect(new Rect(radius, 0, width, height), paint);
        RectF rectF = new RectF(0.0f, 0.0f, radius * 2, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Returns a blurred copy the same size as the input, and the input is left unchanged.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The blur works on copies in Allocations. The result has to be copied back into
        // result before the RenderScript context is destroyed. ScriptIntrinsicBlur accepts a
        // radius above 0 and up to 25.
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, result);
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(result);
        renderScript.destroy();
        return result;
    }

    /**
     * Fills the canvas with a named asset bitmap repeated in a grid. Because the whole grid is
     * stretched, tiles can be distorted when the counts do not divide evenly.
     */
    public static void drawTiledAsset(Canvas canvas, int height, int width, int tilingWidth, Context context, String name) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) AssetDrawables.loadDrawable(context, name);
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Tile counts are truncated, but never below one. A tilingWidth of 1000 with 300-pixel
            // tiles gives 3 tiles, and the whole mosaic is then stretched to width x height.
            int columns = Math.max(1, (int) ((((float) tilingWidth) * 1.0f) / ((float) bitmap.getWidth())));
            int rows = Math.max(1, (int) ((((float) height) * 1.0f) / ((float) bitmap.getHeight())));
            ArrayList rowTiles = new ArrayList();
            ArrayList rowList = new ArrayList();
            for (int i = 0; i < columns; i++) {
                rowTiles.add(bitmap);
            }
            // One row is joined first and then stacked, so the heavy joinHorizontal pass runs once
            // rather than once per row.
            Bitmap row = joinHorizontal(rowTiles);
            for (int i = 0; i < rows; i++) {
                rowList.add(row);
            }
            Bitmap mosaic = joinVertical(rowList);
            canvas.drawBitmap(mosaic, new Rect(0, 0, mosaic.getWidth(), mosaic.getHeight()), new Rect(0, 0, width, height), null);
            canvas.save();
        }
    }

    /**
     * Decodes fontimage/name from the app's assets. An empty name gives null. A failure to open or
     * decode is swallowed and gives null. A failure to close the stream is rethrown as
     * RuntimeException.
     */
    public static Bitmap loadFontImage(String name) {
        InputStream inputStream = null;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            inputStream = App.instance.getAssets().open("fontimage/" + name);
        } catch (Throwable unused) {
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Throwable unused2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return bitmap;
    }

    /**
     * Scales by separate factors with filtering on. A bitmap with a non-positive size gives null.
     * Each call logs the source size.
     */
    public static Bitmap scaleBitmapFactors(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Log.e("55ty", "bitmapBIG: " + bitmap.getWidth() + "  " + bitmap.getHeight());
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Vertical counterpart of joinHorizontalRgb. It stacks the list in RGB_565, with its size
     * taken from the first bitmap times the count. Each entry is stretched to that width at i
     * times its own height. An empty list gives null.
     */
    public static Bitmap joinVerticalRgb(ArrayList<Bitmap> bitmaps) {
        if (bitmaps.size() == 0) {
            return null;
        }
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight() * bitmaps.size();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < bitmaps.size(); i = (byte) (i + 1)) {
            int tileHeight = bitmaps.get(i).getHeight();
            if (i == 0) {
                canvas.drawBitmap(bitmaps.get(i), null, new RectF(0.0f, 0.0f, width, tileHeight), null);
            } else {
                canvas.drawBitmap(bitmaps.get(i), null, new RectF(0.0f, i * tileHeight, width, (i * tileHeight) + tileHeight), null);
            }
        }
        return result;
    }

    /**
     * Uses SRC_IN with a solid colour, so every pixel takes color while the bitmap's alpha shape
     * is kept. This turns an icon into a single-colour silhouette.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Recycles each bitmap through recycleSafely, so null or already-recycled entries are skipped.
     * A null or empty collection does nothing.
     */
    public static void recycleCollection(Collection<Bitmap> collection) {
        if (collection != null && collection.size() > 0) {
            for (Bitmap bitmap : collection) {
                recycleSafely(bitmap);
            }
        }
    }

    public static void drawPlaceholder(Canvas canvas, Bitmap bitmap, Paint paint, String str) {
    }

    /**
     * The drawable parameter, not bitmapDrawable, is the image that gets drawn, and it must be a
     * BitmapDrawable. A null drawable draws nothing.
     */
    public static void drawStretchedVertical(Canvas canvas, BitmapDrawable bitmapDrawable, Drawable drawable, int height, int width) {
        Rect src;
        Rect dst;
        BitmapDrawable source = (BitmapDrawable) drawable;
        if (source != null) {
            Bitmap bitmap = source.getBitmap();
            // Only the height is stretched to height. The strip as wide as the original bitmap is
            // then stretched to width.
            Bitmap scaled = scaleBitmapFactors(bitmap, 1.0f, (height * 1.0f) / ((float) bitmap.getHeight()));
            if (scaled != null) {
                src = new Rect(0, 0, bitmap.getWidth(), height);
                dst = new Rect(0, 0, width, height);
                canvas.drawBitmap(scaled, src, dst, null);
                canvas.save();
            }
        }
    }

    /**
     * Quick average brightness taken from evenly spaced samples, not from every pixel.
     */
    public static int getSampledBrightness(Bitmap bitmap, int step) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        int count = 0;
        // Samples every step-th pixel in row-major order, so step must be positive. The result is
        // the mean of R, G and B over those samples, in 0..255. For example, step 10 on 100x100
        // reads 1000 pixels.
        for (int i = 0; i < pixels.length; i += step) {
            int pixel = pixels[i];
            redSum += Color.red(pixel);
            greenSum += Color.green(pixel);
            blueSum += Color.blue(pixel);
            count++;
        }
        return (redSum + blueSum + greenSum) / (count * 3);
    }

    /**
     * Clears the whole canvas, then fills a rect the size of bitmap with a top-to-bottom gradient
     * between two fixed colours. The bitmap supplies only the size. The caller's paint keeps the
     * new shader afterwards.
     */
    public static void drawGradientFade(Canvas canvas, Bitmap bitmap, Paint paint) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) bitmap.getHeight(), Color.parseColor("#FF9644E7"), Color.parseColor("#FFEB915F"), Shader.TileMode.CLAMP));
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), paint);
    }

    /**
     * Gives null for a null bitmap. Otherwise it puts count copies side by side, and count must be
     * at least 1.
     */
    public static Bitmap tileHorizontal(Bitmap bitmap, int count) {
        if (bitmap == null) {
            return null;
        }
        ArrayList copies = new ArrayList();
        for (int i = 0; i < count; i++) {
            copies.add(bitmap);
        }
        return joinHorizontal(copies);
    }

    /**
     * Fits bitmap inside a new width x height ARGB_8888 bitmap, centred and keeping its aspect
     * ratio.
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int width, int height, boolean recycleSource) {
        float targetWidth = width;
        float targetHeight = height;
        int scaledWidth;
        int scaledHeight;
        // Picks the smaller of the two scale factors, so the whole bitmap fits inside width x
        // height and the unused band stays transparent. For 400x200 into 100x100, the scale is
        // 0.25, the content is 100x50, and it leaves 25 transparent pixels above and below.
        if (((float) bitmap.getWidth()) / targetWidth >= ((float) bitmap.getHeight()) / targetHeight) {
            scaledHeight = (int) ((targetWidth / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
            scaledWidth = width;
        } else {
            scaledWidth = (int) ((targetHeight / ((float) bitmap.getHeight())) * ((float) bitmap.getWidth()));
            scaledHeight = height;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaleX = ((float) scaledWidth) / ((float) bitmap.getWidth());
        float scaleY = ((float) scaledHeight) / ((float) bitmap.getHeight());
        float centerX = targetWidth / 2.0f;
        float centerY = targetHeight / 2.0f;
        Matrix matrix = new Matrix();
        // The scale pivots on the target centre, so content drawn centred there stays centred
        // after scaling.
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);
        Paint paint = new Paint(3);
        paint.setAntiAlias(true);
        // The source is drawn centred on the target centre in unscaled coordinates. For 400x200
        // into 100x100, it is drawn at (-150, -50). Scaling by 0.25 about (50, 50) maps it to
        // 0..100 across and 25..75 down.
        canvas.drawBitmap(bitmap, centerX - (float) (bitmap.getWidth() / 2), centerY - (float) (bitmap.getHeight() / 2), paint);
        // When recycleSource is true the source is recycled, so the caller must not touch it
        // afterwards.
        if (recycleSource) {
            bitmap.recycle();
        }
        return result;
    }

    public static void drawRightShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        // The plain rect ends at width-radius, so only the right corners stay round.
        canvas.drawRect(new Rect(0, 0, width - radius, height), paint);
        RectF rectF = new RectF(width - (radius * 2), 0.0f, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Only the top corners are rounded. The plain rect starts radius pixels down, and the rounded
     * rect covers the top 2*radius rows. With radius 20, the corners curve within the first 20
     * rows, and the union is square below that.
     */
    public static void drawTopShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRect(new Rect(0, radius, width, height), paint);
        RectF rectF = new RectF(0.0f, 0.0f, width, radius * 2);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Varargs form of recycleCollection. Each entry goes through recycleSafely, so nulls are
     * tolerated.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps != null && bitmaps.length > 0) {
            for (Bitmap bitmap : bitmaps) {
                recycleSafely(bitmap);
            }
        }
    }

    /**
     * Instance method, so it needs a BitmapUtil object, unlike the others. A null bitmap gives -1.
     * Otherwise it gives the mean luma in 0..255, weighting red, green and blue by 0.299, 0.587
     * and 0.114.
     */
    public final int getBrightness(Bitmap bitmap) {
        Log.d("BitmapUtil", "getBright start");
        if (bitmap == null) {
            return -1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Log.d("BitmapUtil", "width:" + width + ",height:" + height);
        int sum = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = pixels[(y * width) + x];
                // The running sum is cast back to int after each pixel, so each step's fraction is
                // dropped.
                sum = (int) (sum + (((double) ((pixel >> 16) & 255)) * 0.299d) + (((double) ((pixel >> 8) & 255)) * 0.587d) + (((double) (pixel & 255)) * 0.114d));
            }
        }
        Log.d("BitmapUtil", "getBright end");
        return sum / pixelCount;
    }

    /**
     * Returns the drawable's own bitmap, not a copy. The cast fails for any drawable that is not a
     * BitmapDrawable.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int windowFocused) {
        // The first matching state set wins, so the empty set must stay last as the fallback.
        // normal is both the enabled and the default colour, and focused is used for two of the
        // sets.
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, new int[]{android.R.attr.state_enabled}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_window_focused}, new int[0]}, new int[]{pressed, focused, normal, focused, windowFocused, normal});
    }

    /**
     * Decodes a resource no larger than needed for the screen, using the longer screen side as the
     * limit. For 2340, a 6000-pixel image is sampled by 2.
     */
    public static Bitmap decodeResourceToScreen(Context context, int resId) {
        return decodeResourceScaled(context, resId, getScreenMaxSize(context));
    }

    /**
     * Scales both axes by one factor without filtering. It is null-safe, like scaleBitmap.
     */
    public static Bitmap scaleBitmapUniform(Bitmap bitmap, float scale) {
        return scaleBitmap(bitmap, scale, scale);
    }

    /**
     * Rounds all four corners with the same radius over the full width x height.
     */
    public static void drawRoundShape(Canvas canvas, Paint paint, int radius, int width, int height) {
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, paint);
    }

}
