/*
 * Base drawable with one anti-aliased fill paint, black by default, shared with subclasses; alpha
 * and colour filter changes go into that paint and trigger a redraw.
 */
package graphics;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable painted in one solid colour with one paint; subclasses draw the shape.
 */
public abstract class IconDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconDrawable() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever alpha or colour is set.
        return PixelFormat.TRANSLUCENT;
    }
}
