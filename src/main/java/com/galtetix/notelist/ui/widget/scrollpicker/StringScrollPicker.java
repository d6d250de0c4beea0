/*
 * Draws each item of a string scroll picker as a StaticLayout, scaling text size and color by how
 * far the item is from the center slot. The constructor reads size, color, line-width and
 * alignment settings from XML and fills the picker with twelve word items. drawItem chooses a size
 * between minTextSize and maxTextSize from the item's relative position (-1, 0 or 1) and the
 * scroll offset. It then builds the layout at maxLineWidth, lets updatePaintColor blend startColor
 * toward endColor, and translates the canvas into the item's slot to draw. maxLineWidth stays -1
 * until onSizeChanged fills it from the item width.
 */
package com.galtetix.notelist.ui.widget.scrollpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringScrollPicker
    extends ScrollPickerView<CharSequence> {
    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 画笔
     */
    public TextPaint textPaint;

    /**
     * 最小的字号
     */
    public int minTextSize = 24;//px

    /**
     * 最大的字号
     */
    public int maxTextSize = 32;//px

    /**
     * 开始的颜色
     */
    public int startColor = Color.BLACK;

    /**
     * 结束的颜色
     */
    public int endColor = Color.GRAY;

    /**
     * 最大的行宽
     */
    public int maxLineWidth = -1;
    /**
     * Applied within the layout box, which is maxLineWidth wide.
     */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    /**
     * 测量宽度
     */
    public int measuredWidth;

    /**
     * 测量高度
     */
    public int measuredHeight;

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created before loadAttributes and setData so the paint exists before any draw.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFF000000);
        loadAttributes(attrs);
        // Replaces whatever data the base view held with these twelve items. Callers can swap the
        // list later through setData.
        setData(new ArrayList<>(Arrays.asList("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve")));
    }

    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    public int getEndColor() {
        return this.endColor;
    }

    public int getMaxLineWidth() {
        return this.maxLineWidth;
    }

    public int getMaxTextSize() {
        return this.maxTextSize;
    }

    public int getMinTextSize() {
        return this.minTextSize;
    }

    public int getStartColor() {
        return this.startColor;
    }

    /**
     * Every attribute falls back to the current field value, so XML overrides only what it names;
     * with null attrs nothing changes.
     */
    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);
            minTextSize = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_min_text_size, minTextSize);
            maxTextSize = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_text_size, maxTextSize);
            startColor = array.getColor(R.styleable.StringScrollPicker_spv_start_color, startColor);
            endColor = array.getColor(R.styleable.StringScrollPicker_spv_end_color, endColor);
            maxLineWidth = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_line_width, maxLineWidth);
            int align = array.getInt(0, 1);
            // 2 means normal alignment and 3 opposite; 1 or any other value centers.
            if (align == 2) {
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (align == 3) {
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                this.alignment = Layout.Alignment.ALIGN_CENTER;
            }
            // Returns the TypedArray to the system; it must not be read after this.
            array.recycle();
        }
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> data, int curPosition, int relativePosition, float curPositionOffset, float firstPositionOffset) {
        CharSequence text = data.get(curPosition);
        // One item's extent along the scroll axis, used as the divisor for each size and color
        // fraction.
        float length = getItemSize();
        if (relativePosition == -1) {
            if (curPositionOffset < 0.0f) {
                this.textPaint.setTextSize((float) this.minTextSize);
            } else {
                // The previous item grows while the offset is positive. With min 24, max 32,
                // length 100 and offset 40 the size is 24 + 8 * 40 / 100 = 27.2.
                this.textPaint.setTextSize(((float) this.minTextSize) + ((((float) (this.maxTextSize - this.minTextSize)) * curPositionOffset) / length));
            }
        } else if (relativePosition == 0) {
            // The center item shrinks with its distance from the slot. At offset 40 it gets 24 + 8
            // * 60 / 100 = 28.8, so it and the growing neighbor always sum to min + max.
            this.textPaint.setTextSize(((float) this.minTextSize) + ((((float) (this.maxTextSize - this.minTextSize)) * (length - Math.abs(curPositionOffset))) / length));
        } else if (relativePosition == 1) {
            if (curPositionOffset > 0.0f) {
                this.textPaint.setTextSize((float) this.minTextSize);
            } else {
                // The next item grows only while the offset is negative, mirroring the
                // previous-item case.
                this.textPaint.setTextSize(((float) this.minTextSize) + ((((float) (this.maxTextSize - this.minTextSize)) * (-curPositionOffset)) / length));
            }
        } else {
            // Items further away stay at the minimum size.
            this.textPaint.setTextSize((float) this.minTextSize);
        }
        // StaticLayout rejects a negative width, so this needs onSizeChanged to have replaced the
        // -1 default. The text size is fixed when the layout is built.
        StaticLayout layout = new StaticLayout(text, 0, text.length(), this.textPaint, this.maxLineWidth, this.alignment, 1.0f, 0.0f, true, null, 0);
        // This is the layout's own width (maxLineWidth), not the text's width, so the line box is
        // centered and alignment places the text inside it.
        float realWidth = layout.getWidth();
        float offsetX;
        float offsetY;
        // firstPositionOffset is added only along the scroll axis; the other axis is centered.
        if (isHorizontal()) {
            offsetX = firstPositionOffset + ((((float) getItemWidth()) - realWidth) / 2.0f);
            offsetY = (float) ((getItemHeight() - layout.getHeight()) / 2);
        } else {
            offsetX = (((float) getItemWidth()) - realWidth) / 2.0f;
            offsetY = firstPositionOffset + (float) ((getItemHeight() - layout.getHeight()) / 2);
        }
        // Runs after the layout is built and still affects the result, because the layout draws
        // with this same paint object.
        updatePaintColor(relativePosition, (int) length, curPositionOffset);
        canvas.save();
        canvas.translate(offsetX, offsetY);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Also caches the measured size in the public fields.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        // Fills only the -1 default. A width already set, including one taken from an earlier size
        // change, is kept.
        if (this.maxLineWidth < 0) {
            this.maxLineWidth = getItemWidth();
        }
    }

    /**
     * Redraws immediately; setAlignment and setMaxLineWidth wait for the next redraw.
     */
    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    /**
     * Redraws immediately. Sizes are in pixels, and the blends assume minTextSize is at most
     * maxTextSize for the center item to be the largest.
     */
    public void setTextSizeRange(int minTextSize, int maxTextSize) {
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
        invalidate();
    }

    /**
     * Any position other than -1, 0 or 1 falls through to endColor.
     */
    public final void updatePaintColor(int relativePosition, int length, float curPositionOffset) {
        int color = this.endColor;
        if (relativePosition == -1) {
            if (curPositionOffset < 0.0f) {
                color = this.endColor;
            } else {
                // Neighbors move from endColor toward startColor as they approach the center. At
                // offset 40 of 100 the fraction is 0.6 of the way to endColor.
                color = interpolateColor(this.startColor, this.endColor, (((float) length) - Math.abs(curPositionOffset)) / ((float) length));
            }
        } else if (relativePosition == 1) {
            if (curPositionOffset > 0.0f) {
                color = this.endColor;
            } else {
                color = interpolateColor(this.startColor, this.endColor, (((float) length) - Math.abs(curPositionOffset)) / ((float) length));
            }
        }
        else if(relativePosition==0){
            // The center item is pure startColor at offset 0 and reaches endColor one full item
            // away.
            color = interpolateColor(this.startColor, this.endColor, Math.abs(curPositionOffset) / ((float) length));
        }
        this.textPaint.setColor(color);
    }

    /**
     * Clamps the fraction to 0..1 so each channel stays between the two inputs.
     */
    public int interpolateColor(int color1, int color2, float percentage) {
        if (percentage < 0.0f) {
            percentage = 0.0f;
        }
        if (percentage > 1.0f) {
            percentage = 1.0f;
        }
        // Interpolates alpha, red, green and blue separately and rounds each. From 0xFF000000 to
        // Color.GRAY (0xFF888888) at 0.25, each color channel is round(136 * 0.25) = 34 and alpha
        // stays 255.
        return Color.argb(Math.round(((float) Color.alpha(color1)) + (((float) (Color.alpha(color2) - Color.alpha(color1))) * percentage)), Math.round(((float) Color.red(color1)) + (((float) (Color.red(color2) - Color.red(color1))) * percentage)), Math.round(((float) Color.green(color1)) + (((float) (Color.green(color2) - Color.green(color1))) * percentage)), Math.round(((float) Color.blue(color1)) + (((float) (Color.blue(color2) - Color.blue(color1))) * percentage)));
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setMaxLineWidth(int maxLineWidth) {
        this.maxLineWidth = maxLineWidth;
    }
}
