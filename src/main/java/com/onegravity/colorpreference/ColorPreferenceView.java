/*
 * Draws a square color swatch, side `size`, at the view's top-left corner, in three layers: an
 * AlphaPatternDrawable, a square filled with the fill color, then a four-line border. setColors
 * creates the paints that onDraw uses, so it has to run before the first draw. The side starts at
 * 31 density-scaled pixels and shrinks to fit the view. Each time the side changes, the pattern
 * drawable is rebuilt.
 */
package com.onegravity.colorpreference;

import common.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.onegravity.utils.AlphaPatternDrawable;

public class ColorPreferenceView extends AppCompatImageView {

    public static final String IMAGE_VIEW_TAG = "#IMAGE_VIEW_TAG#";

    public final Rect bounds = new Rect();

    public Paint fillPaint;
    public Paint borderPaint;

    public AlphaPatternDrawable patternDrawable;

    public int baseSize;
    public int size;

    public ColorPreferenceView(final Context context) {
        super(context);
        init(context);
    }

    public ColorPreferenceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPreferenceView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The second mask drops bits that the shift moved into the next lower channel: 0xFF0000 >>> 1
     * is 0x7F8000, which masks to 0x7F0000.
     */
    public static int getChannel(int color, int mask, int offset) {
        return (color & mask) >>> offset & mask;
    }

    // keeps the alpha channel and shifts each RGB channel right by the given amount
    public static int applyAlpha(int color, int alpha) {
        return (color & 0xFF000000)
                + getChannel(color, 0xFF0000, alpha)
                + getChannel(color, 0xFF00, alpha)
                + getChannel(color, 0xFF, alpha);
    }

    public final void init(Context context) {
        setTag(IMAGE_VIEW_TAG);
        setBackgroundColor(Color.TRANSPARENT);

        // At density 2 this gives 62 px, the largest side the swatch ever takes.
        baseSize = (int) (31 * DisplayUtils.getDensity(context));
        size = baseSize;

        createPatternDrawable(context, baseSize);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setColors(int colorFill, int colorBorder) {
        fillPaint = new Paint();
        fillPaint.setColor(colorFill);

        borderPaint = new Paint();
        borderPaint.setColor(colorBorder);
        borderPaint.setStrokeWidth(2f);

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != patternDrawable) {
            patternDrawable.setBounds(bounds);
            patternDrawable.draw(canvas);
        }

        // A fill color with alpha below 0xFF lets the pattern drawn beneath show through.
        canvas.drawRect(0, 0, 0 + size, 0 + size, fillPaint);

        canvas.drawLine(0, 0, 0 + size, 0, borderPaint);
        canvas.drawLine(0, 0, 0, 0 + size, borderPaint);
        canvas.drawLine(0 + size, 0, 0 + size, 0 + size, borderPaint);
        canvas.drawLine(0, 0 + size, 0 + size, 0 + size, borderPaint);
    }

    @Override
    public void onLayout(boolean fChanged, int left, int top, int right, int bottom) {
        super.onLayout(fChanged, left, top, right, bottom);
        // Layout changes and size changes both go through updateSize, which rebuilds only when the
        // side really changes.
        if (fChanged) {
            updateSize(getWidth(), getHeight());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            updateSize(getWidth(), getHeight());
        }
    }

    public void setColorEnabled(int color, boolean enabled) {
        setTag(ColorPreferenceView.IMAGE_VIEW_TAG);
        // A disabled view halves each RGB channel and keeps alpha, so 0xFF804020 becomes
        // 0xFF402010 and the white border becomes 0xFF7F7F7F.
        int fadedColor = enabled ? color : applyAlpha(color, 1);
        setColors(fadedColor, enabled ? Color.WHITE : applyAlpha(Color.WHITE, 1));
    }

    public final void updateSize(int width, int height) {
        // For example, a baseSize of 62 in a 100×40 view gives a side of 40.
        int newSize = Math.min(Math.min(baseSize, width), height);
        if (newSize != size) {
            size = newSize;
            createPatternDrawable(getContext(), size);
        }
    }

    public final void createPatternDrawable(final Context context, int size) {
        patternDrawable = new AlphaPatternDrawable(context);
        // The bitmap is two pixels smaller than the size-by-size bounds: size 40 gives a 38×38
        // bitmap. The bounds are stored in the shared `bounds` field, which onDraw applies to the
        // pattern on every draw.
        int boundsSize = size - 2;
        patternDrawable.createPatternBitmap(boundsSize, boundsSize);
        bounds.set(new Rect(0, 0, size, size));
    }

}
