/*
 * Glide transformation that shrinks a bitmap to fit a maximum width and height, caps it at
 * MAX_PIXELS and draws it from the top-left corner. equals, hashCode and updateDiskCacheKey depend
 * only on the two limits, so Glide's caches treat instances with equal limits as the same
 * transformation.
 */
package app.reminder;

import static java.lang.Math.min;
import static java.lang.Math.round;
import static java.lang.Math.sqrt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class TopCropMaxHeightTransformation extends BitmapTransformation {
  public static final String CLASS_ID =
      "com.galtetix.notelist.ui.page.helper.TopCropMaxHeightTransformation";
  public static final byte[] ID_BYTES = CLASS_ID.getBytes(Charset.forName("UTF-8"));
  /** Do not allow images larger than this many pixels. */
  public static final long MAX_PIXELS = 16L * 1024 * 1024; // 16M

  public final int maxWidth;
  public final int maxHeight;

  public TopCropMaxHeightTransformation(int maxWidth, int maxHeight) {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof TopCropMaxHeightTransformation) {
      TopCropMaxHeightTransformation other = (TopCropMaxHeightTransformation) o;
      return maxWidth == other.maxWidth && maxHeight == other.maxHeight;
    }
    return false;
  }

  @Override
  public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    int originalWidth = toTransform.getWidth();
    int originalHeight = toTransform.getHeight();

    // first we scale to width if height scales enough
    float widthPercentage = maxWidth / (float) originalWidth;
    float heightPercentage = maxHeight / (float) originalHeight;
    // The scale never exceeds 1, so images only shrink: 2000x6000 with limits 1000x1500 gives
    // min(0.5, 0.25) = 0.25, or 500x1500.
    float scaleFactor = min(1f, min(widthPercentage, heightPercentage));
    int targetWidth = round(originalWidth * scaleFactor);
    int targetHeight = min(round(originalHeight * scaleFactor), maxHeight);
    long numPixels = targetWidth * (long) targetHeight;
    // Scales both sides by the square root of the excess: 8192x4096 is 32M pixels, so the factor
    // is sqrt(0.5), about 0.707, giving 5793x2896.
    if (numPixels > MAX_PIXELS) {
      float pixelScale = (float) sqrt(MAX_PIXELS / ((double) targetWidth * targetHeight));
      targetWidth = round(targetWidth * pixelScale);
      targetHeight = round(targetHeight * pixelScale);
      scaleFactor *= pixelScale;
    }

    Bitmap result = pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(result);
    // Dividing the output height by the combined scale maps it back to source rows, so the source
    // is read over its full width from the top edge.
    Rect srcRect = new Rect(0, 0, originalWidth, (int) (targetHeight/scaleFactor));
    Rect destRect = new Rect(0, 0, targetWidth, targetHeight);
    canvas.drawBitmap(toTransform, srcRect, destRect, null);
    return result;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
    // Eight bytes hold the two int limits in turn, so different limits give different disk cache
    // keys.
    byte[] radiusData = ByteBuffer.allocate(8).putInt(maxWidth).putInt(maxHeight).array();
    messageDigest.update(radiusData);
  }

  @Override
  public int hashCode() {
    return maxWidth * 31 + maxHeight;
  }
}
