/*
 * Draws three filled dots stacked vertically and centered in a square whose side is the
 * options_size dimension. Dot radius and spacing scale with screen density. The square size comes
 * from resources and is reported as both the intrinsic and the minimum size. Dot positions are
 * fixed at construction, and draw uses them as absolute coordinates rather than offsetting them by
 * getBounds().
 */
package app.picker.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.appeaser.sublimepickerlibrary.R;

public class ThreeDotDrawable extends Drawable {
  public PointF topDotCenter;
  public PointF middleDotCenter;
  public PointF bottomDotCenter;
  public float dotRadius;
  public Paint dotPaint;
  public int dotSize;

  public ThreeDotDrawable(Context context, int color) {
    Resources resources = context.getResources();
    dotSize = resources.getDimensionPixelSize(R.dimen.options_size);
    // densityDpi / 160 converts dp to pixels. At 480 dpi the factor is 3, so dots get a radius of
    // 6 px and sit 18 px apart.
    float density = resources.getDisplayMetrics().densityDpi / 160f;

    float x = dotSize / 2f;
    float y = dotSize / 2f;

    dotRadius = 2 * density;
    // Centers are 6 dp apart and each dot has a 2 dp radius, leaving a 2 dp gap between
    // neighbouring dots.
    topDotCenter = new PointF(x, y - 6 * density);
    middleDotCenter = new PointF(x, y);
    bottomDotCenter = new PointF(x, y + 6 * density);
    dotPaint = new Paint();
    dotPaint.setColor(color);
    dotPaint.setAntiAlias(true);
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawCircle(topDotCenter.x, topDotCenter.y, dotRadius, dotPaint);
    canvas.drawCircle(middleDotCenter.x, middleDotCenter.y, dotRadius, dotPaint);
    canvas.drawCircle(bottomDotCenter.x, bottomDotCenter.y, dotRadius, dotPaint);
  }

  @Override
  public void setAlpha(int alpha) {
    // Alpha and the color filter both go on the shared paint, followed by a redraw request.
    dotPaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    dotPaint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public int getIntrinsicHeight() {
    return dotSize;
  }

  @Override
  public int getIntrinsicWidth() {
    return dotSize;
  }

  @Override
  public int getMinimumHeight() {
    return dotSize;
  }

  @Override
  public int getMinimumWidth() {
    return dotSize;
  }
}
