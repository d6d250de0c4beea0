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

    public static final int MAX_ALPHA = 255;

    public static final String TAG = "BitmapUtil";

    public static final String RESOURCE_SCHEME = "android.resource://";

    public static final int SHAPE_ROUND = 347120;
    public static final int SHAPE_LEFT = 647120;
    public static final int SHAPE_RIGHT = 747120;
    public static final int SHAPE_BOTTOM = 847120;
    public static final int SHAPE_TOP = 547120;

    public static Bitmap rotateBitmap(int i, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static BitmapDrawable toRepeatDrawable(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable;
        // A null or recycled bitmap gives null. Otherwise the result tiles the bitmap in both
        // directions.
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

    public static Bitmap scaleBitmap(Bitmap bitmap, float f, float f3) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(f, f3);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    // Crops away the fully transparent border around the content.
    public static Bitmap trimTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Scans column by column, so left is the first column holding any non-zero pixel. A fully
        // transparent bitmap leaves left=top=0 and width/height at full size, so the result is a
        // full-size copy.
        int left = 0;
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
        findTop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // The top scan starts at left, because columns before it are already known to be
            // empty.
            for (int x = left; x < bitmap.getWidth(); x++) {
                int index = (bitmap.getWidth() * y) + x;
                if (index < size && pixels[index] != 0) {
                    top = y;
                    break findTop;
                }
            }
        }
        findRight:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                int index = (bitmap.getWidth() * y) + x;
                if (index < size && pixels[index] != 0) {
                    // width and height become exclusive right and bottom bounds. If content spans
                    // columns 3..7, then left=3 and width=8, so the crop is 5 pixels wide.
                    width = x + 1;
                    break findRight;
                }
            }
        }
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
        return Bitmap.createBitmap(bitmap, left, top, width - left, height - top);
    }

    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap bitmap2) {
        // A null or recycled input on either side gives null.
        if (bitmap == null || bitmap.isRecycled() || bitmap2 == null || bitmap2.isRecycled()) {
            Log.e(TAG, "backBitmap=" + bitmap + ";frontBitmap=" + bitmap2);
            return null;
        }
        // The back bitmap is copied as mutable ARGB_8888, so the input stays unchanged. The front
        // bitmap is stretched to cover the back's full size.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copy).drawBitmap(bitmap2, new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), (Paint) null);
        return copy;
    }

    public static Bitmap rotateAroundCenter(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        // Rotates about the centre. createBitmap enlarges the output to hold the rotated bounds,
        // so a 100x50 bitmap turned 90 degrees comes back 50x100.
        matrix.setRotate(angle, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
        try {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static void drawBottomShape(Canvas canvas, Paint paint, int i, int i2, int i3) {
        float f = (float) i2;
        // The plain rect stops i above the bottom, so only the bottom corners stay round.
        canvas.drawRect(new Rect(0, 0, i2, i3 - i), paint);
        RectF rectF = new RectF(0.0f, (float) (i3 - (i * 2)), f, (float) i3);
        float f2 = (float) i;
        canvas.drawRoundRect(rectF, f2, f2, paint);
    }

    public static Uri getAttachmentUri(Context context, Attachment attachment) {
        Uri uri = attachment.getUri();
        // When the attachment's path cannot be resolved, this points to the bundled R.raw.files
        // resource instead.
        return (TextUtils.isEmpty(TempFileUtils.resolvePath(uri.toString()))) ? Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.files) : uri;
    }

    public static Bitmap joinHorizontalRgb(ArrayList<Bitmap> arrayList) {
        if (arrayList == null || arrayList.size() < 1) {
            return null;
        }
        int width = arrayList.get(0).getWidth();
        int size = width * arrayList.size();
        int height = arrayList.get(0).getHeight();
        // Every tile is drawn into a slot the size of the first bitmap, so bitmaps of other sizes
        // are stretched. RGB_565 has no alpha, so transparent areas come out opaque.
        Bitmap createBitmap = Bitmap.createBitmap(size, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        for (int i = 0; i < arrayList.size(); i = (byte) (i + 1)) {
            int width2 = arrayList.get(i).getWidth();
            if (i == 0) {
                canvas.drawBitmap(arrayList.get(i), (Rect) null, new RectF(0.0f, 0.0f, (float) width2, (float) height), (Paint) null);
            } else {
                canvas.drawBitmap(arrayList.get(i), (Rect) null, new RectF((float) (i * width2), 0.0f, (float) ((i * width2) + width2), (float) height), (Paint) null);
            }
        }
        return createBitmap;
    }

    public static Bitmap decodeUri(App application, Uri uri) throws IOException {
        // This first pass reads only the bounds. The stream is closed and reopened later, because
        // the bounds decode has already consumed it.
        InputStream openInputStream = application.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(openInputStream, (Rect) null, options);
        if (openInputStream != null) {
            openInputStream.close();
        }
        int i = options.outWidth;
        int i2 = options.outHeight;
        // An outWidth or outHeight of -1 means the stream could not be decoded as an image, so
        // null is returned without a second read.
        if (i == -1 || i2 == -1) {
            return null;
        }
        if (i > i2 && ((float) i) > 1000.0f) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = 1;
            options2.inDither = true;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream openInputStream2 = application.getContentResolver().openInputStream(uri);
            Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream2, (Rect) null, options2);
            if (openInputStream2 != null) {
                openInputStream2.close();
            }
            return decodeStream;
        } else if (i >= i2 || ((float) i2) <= 1000.0f) {
            BitmapFactory.Options options3 = new BitmapFactory.Options();
            options3.inSampleSize = 1;
            options3.inDither = true;
            options3.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream openInputStream3 = application.getContentResolver().openInputStream(uri);
            Bitmap decodeStream3 = BitmapFactory.decodeStream(openInputStream3, (Rect) null, options3);
            if (openInputStream3 != null) {
                openInputStream3.close();
            }
            return decodeStream3;
        } else {
            BitmapFactory.Options options4 = new BitmapFactory.Options();
            options4.inSampleSize = 1;
            options4.inDither = true;
            options4.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream openInputStream4 = application.getContentResolver().openInputStream(uri);
            Bitmap decodeStream4 = BitmapFactory.decodeStream(openInputStream4, (Rect) null, options4);
            if (openInputStream4 != null) {
                openInputStream4.close();
            }
            return decodeStream4;
        }
    }

    public static void drawTiledBackground(BitmapDrawable bitmapDrawable, Canvas canvas, int i, int i2) {
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap.getHeight() < i) {
                ArrayList arrayList = new ArrayList();
                float f = (float) i;
                float height = ((float) bitmap.getHeight()) * 1.0f;
                // Stacks (i / h) + 1 copies so the column is at least i pixels tall. With i=1000
                // and h=300, that is 4 copies, or 1200 pixels. Only the top i rows are then drawn,
                // stretched to width i2.
                for (int i3 = 0; i3 < ((int) (f / height)) + 1; i3++) {
                    arrayList.add(bitmap);
                }
                bitmap = joinVertical(arrayList);
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), i), new Rect(0, 0, i2, i), (Paint) null);
            canvas.save();
        }
    }

    public static Bitmap tileGrid(Bitmap bitmap, int i, int i2) {
        // i is the number of columns and i2 the number of rows. Either one being zero gives null,
        // before any bitmap is touched.
        if (i == 0 || i2 == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i3 = 0; i3 < i; i3++) {
            arrayList.add(bitmap);
        }
        Bitmap joinHorizontalRgb = joinHorizontalRgb(arrayList);
        arrayList.clear();
        for (int i4 = 0; i4 < i2; i4++) {
            arrayList.add(joinHorizontalRgb);
        }
        return joinVerticalRgb(arrayList);
    }

    public static Bitmap decodeResourceScaled(Context context, int i, int i2) {
        if (context == null || context.getResources() == null) {
            return null;
        }
        Resources resources = context.getResources();
        try {
            return decodeSampledResource(resources, i, i2);
        } catch (Exception unused) {
            return null;
        } catch (OutOfMemoryError unused2) {
            // Each OutOfMemoryError retries with half, then a quarter, of the target. A third
            // OutOfMemoryError reaches the caller, while any other exception gives null.
            try {
                return decodeSampledResource(resources, i, i2 / 2);
            } catch (OutOfMemoryError unused3) {
                return decodeSampledResource(resources, i, i2 / 4);
            }
        }
    }

    public static Bitmap joinVertical(ArrayList<Bitmap> arrayList) {
        int width = arrayList.get(0).getWidth();
        int height = arrayList.get(0).getHeight();
        for (int i = 1; i < arrayList.size(); i++) {
            if (width < arrayList.get(i).getWidth()) {
                width = arrayList.get(i).getWidth();
            }
            height += arrayList.get(i).getHeight();
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(arrayList.get(0), 0.0f, 0.0f, paint);
        int i2 = 0;
        for (int i3 = 1; i3 < arrayList.size(); i3++) {
            i2 += arrayList.get(i3 - 1).getHeight();
            canvas.drawBitmap(arrayList.get(i3), 0.0f, (float) i2, paint);
        }
        return createBitmap;
    }

    public static void drawCornerDrawable(Canvas canvas, Drawable drawable, int i, int i2) {
        if (drawable != null) {
            canvas.save();
            Bitmap bitmap = toBitmap(drawable);
            int width = (int) ((((float) (i2 * bitmap.getHeight())) * 1.0f) / ((float) bitmap.getWidth()));
            Bitmap scaleBitmapFactors = scaleBitmapFactors(bitmap, ((float) i2) * 1.0f / ((float) bitmap.getWidth()), ((float) width) * 1.0f / ((float) bitmap.getHeight()));
            if (scaleBitmapFactors != null) {
                Rect rect = new Rect(0, 0, i2, width);
                int dp2px = DensityUtils.dp2px(35.0f);
                int i3 = (i - width) - dp2px;
                int width2 = i2 - scaleBitmapFactors.getWidth();
                int i4 = width + i3;
                // Draws only when the scaled bitmap is at least i2 wide. Its left edge sits at i2
                // minus that width.
                if (width2 <= 0) {
                    canvas.drawBitmap(scaleBitmapFactors, rect, new Rect(width2, i3, i2, i4), (Paint) null);
                }
            }
        }
    }

    public static int getScreenMaxSize(Context context) {
        // Returns the longer screen side, so the value stays the same in either orientation.
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static Bitmap captureView(View view) throws OutOfMemoryError {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.translate((float) -view.getScrollX(), (float) -view.getScrollY());
        view.draw(canvas);
        return createBitmap;
    }

    public static void drawBottomDrawable(Canvas canvas, Drawable drawable, int i, int i2) {
        if (drawable != null) {
            canvas.save();
            Bitmap bitmap = toBitmap(drawable);
            // Scales to full width i2 while keeping the aspect ratio. A 200x100 bitmap at i2=1000
            // becomes 1000x500, with its bottom placed 35dp above i.
            int width = (int) ((((float) (i2 * bitmap.getHeight())) * 1.0f) / ((float) bitmap.getWidth()));
            Bitmap scaleBitmapFactors = scaleBitmapFactors(bitmap, ((float) i2) * 1.0f / ((float) bitmap.getWidth()), ((float) width) * 1.0f / ((float) bitmap.getHeight()));
            if (scaleBitmapFactors != null) {
                Rect rect = new Rect(0, 0, i2, width);
                int top = (i - width) - DensityUtils.dp2px(35.0f);
                canvas.drawBitmap(scaleBitmapFactors, rect, new Rect(0, top, i2, width + top), (Paint) null);
            }
        }
    }

    public static void recycleSafely(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // Already recycled bitmaps are skipped, and any exception from recycle is ignored.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception unused) {
            }
        }
    }

    public static void drawAssetImage(Canvas canvas, int i, int i2, String str, Context context) {
        Drawable drawable = AssetDrawables.loadDrawable(context, str);
        if (drawable != null) {
            Bitmap drawableToBitmap = drawableToBitmap(drawable, i2, i);
            canvas.drawBitmap(drawableToBitmap, new Rect(0, 0, drawableToBitmap.getWidth(), drawableToBitmap.getHeight()), new Rect(DensityUtils.dp2px(10.0f), DensityUtils.dp2px(50.0f), i2 - DensityUtils.dp2px(10.0f), i - DensityUtils.dp2px(90.0f)), (Paint) null);
            canvas.save();
        }
    }

    public static Bitmap decodeUriSilently(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream openInputStream = App.getInstance().getContentResolver().openInputStream(uri);
            if (openInputStream != null) {
                bitmap = BitmapFactory.decodeStream(openInputStream);
                openInputStream.close();
            }
        } catch (IOException unused) {
        }
        return bitmap;
    }

    public static Bitmap decodeSampledResource(Resources resources, int i, int i2) {
        if (resources == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The second
        // call below, with the flag cleared, does the real decode.
        BitmapFactory.decodeResource(resources, i, options);
        int i3 = options.outWidth;
        int i4 = options.outHeight;
        if (i3 <= 0 || i4 <= 0) {
            return null;
        }
        int i5 = 1;
        if (i2 > 0) {
            // Halves the size while the halved size would still exceed the target, so the sample
            // size is always a power of two. For 4000x3000 with target 1000, one halving gives
            // 2000x1500 and the next check fails, so the decode uses sample 2 and gives about
            // 2000x1500. A target of zero or less skips sampling.
            while (i3 / 2 > i2 || i4 / 2 > i2) {
                i4 /= 2;
                i3 /= 2;
                i5 *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = i5;
        return BitmapFactory.decodeResource(resources, i, options);
    }

    public static Bitmap joinHorizontal(ArrayList<Bitmap> arrayList) {
        int width = arrayList.get(0).getWidth();
        int height = arrayList.get(0).getHeight();
        for (int i = 1; i < arrayList.size(); i++) {
            if (height < arrayList.get(i).getHeight()) {
                height = arrayList.get(i).getHeight();
            }
            width += arrayList.get(i).getWidth();
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(arrayList.get(0), 0.0f, 0.0f, paint);
        int i2 = 0;
        for (int i3 = 1; i3 < arrayList.size(); i3++) {
            i2 += arrayList.get(i3 - 1).getWidth();
            canvas.drawBitmap(arrayList.get(i3), (float) i2, 0.0f, paint);
        }
        return createBitmap;
    }

    public static List<Integer> getImageSize(App application, Uri uri) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            InputStream openInputStream = application.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Reads only the bounds. The list is [width, height], or empty on IOException, and
            // both values are -1 when the content is not a decodable image.
            BitmapFactory.decodeStream(openInputStream, (Rect) null, options);
            if (openInputStream != null) {
                openInputStream.close();
            }
            int i = options.outWidth;
            int i2 = options.outHeight;
            arrayList.add(Integer.valueOf(i));
            arrayList.add(Integer.valueOf(i2));
        } catch (IOException unused) {
        }
        return arrayList;
    }

    public static Bitmap scaleToSize(Bitmap bitmap, int i, int i2) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float f = ((float) i) / width;
        // An i2 of 0 keeps the aspect ratio by reusing the width factor. For 200x100 with i=100,
        // the factor is 0.5 and the result is 100x50.
        float f2 = i2 == 0 ? f : ((float) i2) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(f, f2);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int i, int i2) {
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, i, i2);
        drawable.draw(canvas);
        return createBitmap;
    }

    // Reads the GL frame buffer, flips it vertically and swaps the red and blue channels.
    public static Bitmap captureGlSurface(GLSurfaceView gLSurfaceView, GL10 gl10) throws OutOfMemoryError {
        int width = gLSurfaceView.getWidth();
        int height = gLSurfaceView.getHeight();
        int i = width * height;
        int[] iArr = new int[i];
        int[] iArr2 = new int[i];
        IntBuffer wrap = IntBuffer.wrap(iArr);
        wrap.position(0);
        try {
            gl10.glReadPixels(0, 0, width, height, 6408, 5121, wrap);
            // The buffer from glReadPixels starts at the bottom row, so source row y goes to row
            // height-1-y. With height 4, row 0 ends up as row 3.
            for (int i2 = 0; i2 < height; i2++) {
                int i3 = i2 * width;
                int i4 = ((height - i2) - 1) * width;
                for (int i5 = 0; i5 < width; i5++) {
                    int i6 = iArr[i3 + i5];
                    // Keeps the alpha and green bytes in place and swaps bytes 0 and 2. This turns
                    // the buffer's byte order into the ARGB ints that Bitmap expects.
                    iArr2[i4 + i5] = (i6 & -16711936) | ((i6 << 16) & 16711680) | ((16711680 & i6) >> 16);
                }
            }
            return Bitmap.createBitmap(iArr2, width, height, Bitmap.Config.ARGB_8888);
        } catch (GLException unused) {
            return null;
        }
    }

    public static int readExifRotation(String str) {
        int i;
        try {
            i = new ExifInterface(str).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            e.printStackTrace();
            i = 0;
        }
        // Maps EXIF orientations 3, 6 and 8 to degrees. Every other value, including the mirrored
        // ones, gives 0, and so does a file that cannot be read.
        if (i == 3) {
            return 180;
        }
        if (i == 6) {
            return 90;
        }
        return i == 8 ? 270 : 0;
    }

    public static Bitmap tileSquare(Bitmap bitmap, int i) {
        if (bitmap == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(bitmap);
        }
        // Stacks i copies, then repeats that column i times, giving an i x i grid.
        return tileHorizontal(joinVertical(arrayList), i);
    }

    public static Bitmap setBitmapAlpha(Bitmap bitmap, int i) {
        int width = bitmap.getWidth() * bitmap.getHeight();
        int[] iArr = new int[width];
        bitmap.getPixels(iArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // i is a percentage from 0 to 100, mapped onto 0..255. For example, 50 becomes 127. Every
        // pixel's alpha is overwritten, whatever it was before.
        int i2 = (i * 255) / 100;
        for (int i3 = 0; i3 < width; i3++) {
            iArr[i3] = (iArr[i3] & 16777215) | (i2 << 24);
        }
        return Bitmap.createBitmap(iArr, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public static Bitmap createGradientBitmap(String str, String str2, int i, int i2) {
        GradientDrawable.Orientation orientation;
        if (str == null) {
            return null;
        }
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setSize(i, i2);
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(20.0f));
            ArrayList arrayList = new ArrayList();
            // Empty colour strings are skipped. A string Color.parseColor cannot read throws, and
            // the catch below turns that into null.
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(Integer.valueOf(Color.parseColor(str)));
            }
            if (!TextUtils.isEmpty(str2)) {
                arrayList.add(Integer.valueOf(Color.parseColor(str2)));
            }
            int[] iArr = new int[arrayList.size()];
            for (int i3 = 0; i3 < iArr.length; i3++) {
                iArr[i3] = ((Integer) arrayList.get(i3)).intValue();
            }
            gradientDrawable.setColors(iArr);
            gradientDrawable.setGradientType(0);
            Integer valueOf = Integer.valueOf(270);
            if (valueOf == null) {
                valueOf = 0;
            }
            switch (valueOf.intValue() % 360) {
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
            // The output is an i x i square. i2 reaches only setSize, and the fixed 270 always
            // selects TOP_BOTTOM.
            Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            gradientDrawable.setBounds(0, 0, i, i);
            gradientDrawable.draw(canvas);
            return createBitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    public static void drawAssetBackground(Canvas canvas, int i, int i2, String str, Context context) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) AssetDrawables.loadDrawable(context, str);
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Doubles the bitmap only once, so the cover works only when twice its height reaches
            // i.
            if (bitmap.getHeight() < i) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(bitmap);
                arrayList.add(bitmap);
                bitmap = joinVertical(arrayList);
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), i), new Rect(0, 0, i2, i), (Paint) null);
            canvas.save();
        }
    }

    // Masks the bitmap with a rounded shape chosen by the SHAPE_* value.
    public static Bitmap clipToShape(Bitmap bitmap, int i, int i2) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            // Compares against the same literals as SHAPE_TOP, SHAPE_LEFT, SHAPE_RIGHT and
            // SHAPE_BOTTOM, so changing one of those constants means changing the matching literal
            // here too. Any value that matches none of them, SHAPE_ROUND included, gets all four
            // corners rounded with radius i2.
            if (547120 == i) {
                drawTopShape(canvas, paint, i2, width, height);
            } else if (647120 == i) {
                drawLeftShape(canvas, paint, i2, width, height);
            } else if (747120 == i) {
                drawRightShape(canvas, paint, i2, width, height);
            } else if (847120 == i) {
                drawBottomShape(canvas, paint, i2, width, height);
            } else {
                drawRoundShape(canvas, paint, i2, width, height);
            }
            // The mask must be painted before this mode is set. SRC_IN keeps source pixels only
            // where the mask already has alpha, so swapping the order would give an empty result.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return createBitmap;
        } catch (Exception unused) {
            return bitmap;
        }
    }

    public static void drawLeftShape(Canvas canvas, Paint paint, int i, int i2, int i3) {
        float f = (float) i3;
        // Same idea as the top shape, mirrored: the plain rect starts at x=i, so only the left
        // corners stay round.
        canvas.drawRect(new Rect(i, 0, i2, i3), paint);
        RectF rectF = new RectF(0.0f, 0.0f, (float) (i * 2), f);
        float f2 = (float) i;
        canvas.drawRoundRect(rectF, f2, f2, paint);
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float f) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The blur works on copies in Allocations. The result has to be copied back into
        // createBitmap before the RenderScript context is destroyed. ScriptIntrinsicBlur accepts a
        // radius above 0 and up to 25.
        RenderScript create = RenderScript.create(context);
        ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
        Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap);
        Allocation createFromBitmap2 = Allocation.createFromBitmap(create, createBitmap);
        create2.setRadius(f);
        create2.setInput(createFromBitmap);
        create2.forEach(createFromBitmap2);
        createFromBitmap2.copyTo(createBitmap);
        create.destroy();
        return createBitmap;
    }

    public static void drawTiledAsset(Canvas canvas, int i, int i2, int i3, Context context, String str) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) AssetDrawables.loadDrawable(context, str);
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Tile counts are truncated, but never below one. A width of 1000 with 300-pixel tiles
            // gives 3 tiles, and the whole mosaic is then stretched to i2 x i.
            int width = Math.max(1, (int) ((((float) i3) * 1.0f) / ((float) bitmap.getWidth())));
            int i4 = Math.max(1, (int) ((((float) i) * 1.0f) / ((float) bitmap.getHeight())));
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            for (int i5 = 0; i5 < width; i5++) {
                arrayList.add(bitmap);
            }
            Bitmap joinHorizontal = joinHorizontal(arrayList);
            for (int i6 = 0; i6 < i4; i6++) {
                arrayList2.add(joinHorizontal);
            }
            Bitmap joinVertical = joinVertical(arrayList2);
            canvas.drawBitmap(joinVertical, new Rect(0, 0, joinVertical.getWidth(), joinVertical.getHeight()), new Rect(0, 0, i2, i), (Paint) null);
            canvas.save();
        }
    }

    public static Bitmap loadFontImage(String str) {
        InputStream inputStream = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // Fonts are read from the assets subfolder "fontimage". An empty name gives null
            // before any asset is opened.
            inputStream = App.instance.getAssets().open("fontimage/" + str);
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
            } catch (IOException e2) {
                throw new RuntimeException(e2);
            }
        }
        return bitmap;
    }

    public static Bitmap scaleBitmapFactors(Bitmap bitmap, float f, float f3) {
        Matrix matrix = new Matrix();
        matrix.postScale(f, f3);
        Log.e("55ty", "bitmapBIG: " + bitmap.getWidth() + "  " + bitmap.getHeight());
        // A zero-sized bitmap gives null. The scale is filtered.
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap joinVerticalRgb(ArrayList<Bitmap> arrayList) {
        if (arrayList.size() == 0) {
            return null;
        }
        int width = arrayList.get(0).getWidth();
        int height = arrayList.get(0).getHeight() * arrayList.size();
        // The same rule as the horizontal join applies: slots take their height from the first
        // bitmap, and the RGB_565 output drops transparency.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        for (int i = 0; i < arrayList.size(); i = (byte) (i + 1)) {
            int height2 = arrayList.get(i).getHeight();
            if (i == 0) {
                canvas.drawBitmap(arrayList.get(i), (Rect) null, new RectF(0.0f, 0.0f, (float) width, (float) height2), (Paint) null);
            } else {
                canvas.drawBitmap(arrayList.get(i), (Rect) null, new RectF(0.0f, (float) (i * height2), (float) width, (float) ((i * height2) + height2)), (Paint) null);
            }
        }
        return createBitmap;
    }

    public static Bitmap tintBitmap(Bitmap bitmap, int i) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    public static void recycleCollection(Collection<Bitmap> collection) {
        if (collection != null && collection.size() > 0) {
            for (Bitmap bitmap : collection) {
                recycleSafely(bitmap);
            }
        }
    }

    public static void drawPlaceholder(Canvas canvas, Bitmap bitmap, Paint paint, String str) {
    }

    public static void drawStretchedVertical(Canvas canvas, BitmapDrawable bitmapDrawable, Drawable drawable, int i, int i2) {
        Rect rect3;
        Rect rect4;
        BitmapDrawable bitmapDrawable2 = (BitmapDrawable) drawable;
        if (bitmapDrawable2 != null) {
            Bitmap bitmap = bitmapDrawable2.getBitmap();
            float height = (float) i;
            // Only the height is stretched to i. The strip as wide as the original bitmap is then
            // stretched to i2.
            Bitmap scaleBitmapFactors = scaleBitmapFactors(bitmap, 1.0f, (height * 1.0f) / ((float) bitmap.getHeight()));
            if (scaleBitmapFactors != null) {
                rect3 = new Rect(0, 0, bitmap.getWidth(), i);
                rect4 = new Rect(0, 0, i2, i);
                canvas.drawBitmap(scaleBitmapFactors, rect3, rect4, (Paint) null);
                canvas.save();
            }
        }
    }

    public static int getSampledBrightness(Bitmap bitmap, int i) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] iArr = new int[(width * height)];
        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        // Samples every i-th pixel in row-major order, so i must be positive. The result is the
        // mean of R, G and B over those samples, in 0..255. For example, step 10 on 100x100 reads
        // 1000 pixels.
        for (int i6 = 0; i6 < iArr.length; i6 += i) {
            int i7 = iArr[i6];
            i2 += Color.red(i7);
            i3 += Color.green(i7);
            i4 += Color.blue(i7);
            i5++;
        }
        return (i2 + i4 + i3) / (i5 * 3);
    }

    public static void drawGradientFade(Canvas canvas, Bitmap bitmap, Paint paint) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) bitmap.getHeight(), Color.parseColor("#FF9644E7"), Color.parseColor("#FFEB915F"), Shader.TileMode.CLAMP));
        canvas.drawRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), paint);
    }

    public static Bitmap tileHorizontal(Bitmap bitmap, int i) {
        if (bitmap == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(bitmap);
        }
        return joinHorizontal(arrayList);
    }

    public static Bitmap scaleCenterCrop(Bitmap bitmap, int i, int i2, boolean z) {
        float f = (float) i;
        float f2 = (float) i2;
        int scaledWidth;
        int scaledHeight;
        // Picks the smaller of the two scale factors, so the whole bitmap fits inside i x i2 and
        // the unused band stays transparent. For 400x200 into 100x100, the scale is 0.25, the
        // content is 100x50, and it leaves 25 transparent pixels above and below.
        if (((float) bitmap.getWidth()) / f >= ((float) bitmap.getHeight()) / f2) {
            scaledHeight = (int) ((f / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
            scaledWidth = i;
        } else {
            scaledWidth = (int) ((f2 / ((float) bitmap.getHeight())) * ((float) bitmap.getWidth()));
            scaledHeight = i2;
        }
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        float f3 = ((float) scaledWidth) / ((float) bitmap.getWidth());
        float f4 = ((float) scaledHeight) / ((float) bitmap.getHeight());
        float f5 = f / 2.0f;
        float f6 = f2 / 2.0f;
        Matrix matrix = new Matrix();
        // The scale is pivoted on the output centre, and the bitmap is drawn centred on that
        // point, so the scaled content stays centred.
        matrix.setScale(f3, f4, f5, f6);
        Canvas canvas = new Canvas(createBitmap);
        canvas.setMatrix(matrix);
        Paint paint = new Paint(3);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, f5 - (float) (bitmap.getWidth() / 2), f6 - (float) (bitmap.getHeight() / 2), paint);
        // When z is true the source is recycled, so the caller must not touch it afterwards.
        if (z) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    public static void drawRightShape(Canvas canvas, Paint paint, int i, int i2, int i3) {
        // The plain rect ends at i2-i, so only the right corners stay round.
        canvas.drawRect(new Rect(0, 0, i2 - i, i3), paint);
        RectF rectF = new RectF((float) (i2 - (i * 2)), 0.0f, (float) i2, (float) i3);
        float f = (float) i;
        canvas.drawRoundRect(rectF, f, f, paint);
    }

    public static void drawTopShape(Canvas canvas, Paint paint, int i, int i2, int i3) {
        float f = (float) i2;
        // The plain rect starts at the radius and the rounded rect is 2*radius tall, so only the
        // top corners stay rounded. With r=10 and height 100, the rect covers 10..100 and the
        // rounded part 0..20.
        canvas.drawRect(new Rect(0, i, i2, i3), paint);
        RectF rectF = new RectF(0.0f, 0.0f, f, (float) (i * 2));
        float f2 = (float) i;
        canvas.drawRoundRect(rectF, f2, f2, paint);
    }

    public static void recycleBitmaps(Bitmap... bitmapArr) {
        if (bitmapArr != null && bitmapArr.length > 0) {
            for (Bitmap bitmap : bitmapArr) {
                recycleSafely(bitmap);
            }
        }
    }

    public final int getBrightness(Bitmap bitmap) {
        Log.d("BitmapUtil", "getBright start");
        if (bitmap == null) {
            return -1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i = width * height;
        int[] iArr = new int[i];
        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        Log.d("BitmapUtil", "width:" + width + ",height:" + height);
        int i2 = 0;
        for (int i3 = 0; i3 < width; i3++) {
            for (int i4 = 0; i4 < height; i4++) {
                // Adds weighted luma with weights 0.299, 0.587 and 0.114 for red, green and blue.
                // The running sum is truncated to int after each pixel. A null bitmap gives -1
                // instead.
                int i5 = iArr[(i4 * width) + i3];
                i2 = (int) (i2 + (((double) ((i5 >> 16) & 255)) * 0.299d) + (((double) ((i5 >> 8) & 255)) * 0.587d) + (((double) (i5 & 255)) * 0.114d));
            }
        }
        Log.d("BitmapUtil", "getBright end");
        return i2 / i;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static ColorStateList createColorStateList(int i, int i3, int i4, int i5) {
        // The first matching state set wins, so the empty set must stay last as the fallback. i is
        // both the enabled and the default colour, and i4 is used for two of the sets.
        return new ColorStateList(new int[][]{new int[]{16842919, 16842910}, new int[]{16842910, 16842908}, new int[]{16842910}, new int[]{16842908}, new int[]{16842909}, new int[0]}, new int[]{i3, i4, i, i4, i5, i});
    }

    public static Bitmap decodeResourceToScreen(Context context, int i) {
        // Samples the resource down toward the longer screen side.
        return decodeResourceScaled(context, i, getScreenMaxSize(context));
    }

    public static Bitmap scaleBitmapUniform(Bitmap bitmap, float f) {
        return scaleBitmap(bitmap, f, f);
    }

    public static void drawRoundShape(Canvas canvas, Paint paint, int i, int i2, int i3) {
        float f = (float) i;
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) i2, (float) i3), f, f, paint);
    }
}
