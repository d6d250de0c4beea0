/*
 * Draws each item of a string scroll picker as a StaticLayout whose text size and color depend on
 * how far the item is from the center slot. drawItem receives one item with its relative position
 * (-1, 0 or 1 near the center) and the scroll offset. It picks a size between minTextSize and
 * maxTextSize, lays the text out at maxLineWidth, has updatePaintColor blend startColor toward
 * endColor, then draws inside the item's slot. All these settings may come from XML at
 * construction, and maxLineWidth falls back to the item width on the first size change.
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

import java.util.List;

/**
 * Description ：String的滚轮
 */

public class NewStringScrollPicker
        extends NewScrollPickerView<CharSequence> {

    /**
     * Blends two ARGB colors channel by channel, rounding each channel. For example, black to
     * Color.GRAY (0xFF888888) at 0.5 gives 0 + 136 * 0.5 = 68 per color channel, with alpha
     * staying 255.
     */
    public static int interpolateColor(int color1, int color2, float percentage) {
        // Clamps the fraction to 0..1 so every channel stays between the two inputs and within
        // 0..255.
        if (percentage < 0f) percentage = 0f;
        if (percentage > 1f) percentage = 1f;
        int alpha = Color.alpha(color2) - Color.alpha(color1);
        int red = Color.red(color2) - Color.red(color1);
        int green = Color.green(color2) - Color.green(color1);
        int blue = Color.blue(color2) - Color.blue(color1);

        alpha = Math.round(Color.alpha(color1) + alpha * percentage);
        red = Math.round(Color.red(color1) + red * percentage);
        green = Math.round(Color.green(color1) + green * percentage);
        blue = Math.round(Color.blue(color1) + blue * percentage);
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * This single paint is shared by every drawItem call, so its size and color are reset for each
     * item before drawing.
     */
    public TextPaint textPaint;

    /**
     * 字符最小的字号
     */
    public int minTextSize = 24;//px

    /**
     * 字符最大的字号
     */
    public int maxTextSize = 32;//px

    /**
     * 开始颜色
     */
    public int startColor = Color.BLACK;

    /**
     * 结束颜色
     */
    public int endColor = Color.GRAY;

    /**
     * 最大的行宽
     */
    public int maxLineWidth = -1;
    /**
     * Used as the line alignment inside the layout box, which is maxLineWidth wide rather than the
     * width of the text.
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

    public NewStringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewStringScrollPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The paint must exist before loadAttributes runs and before any draw; the style XML can
        // override the other defaults.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFF000000);
        loadAttributes(attrs);
    }

    public Layout.Alignment getAlignment(){
        return alignment;
    }

    public int getEndColor(){
        return endColor;
    }

    public int getMaxLineWidth(){
        return maxLineWidth;
    }

    public int getMaxTextSize(){
        return maxTextSize;
    }

    public int getMinTextSize(){
        return minTextSize;
    }

    public int getStartColor(){
        return startColor;
    }

    /**
     * Each attribute is read with the current field value as its fallback, so XML overrides only
     * what it sets. With null attrs the defaults are kept.
     */
    private void loadAttributes(AttributeSet attrs){
        if(attrs!=null){
            TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.StringScrollPicker);
            minTextSize = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_min_text_size,minTextSize);
            maxTextSize = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_text_size,maxTextSize);
            startColor = array.getColor(R.styleable.StringScrollPicker_spv_start_color,startColor);
            endColor = array.getColor(R.styleable.StringScrollPicker_spv_end_color,endColor);
            maxLineWidth = array.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_line_width, maxLineWidth);
            // 2 selects normal alignment and 3 selects opposite; any other value, including the
            // default 1, centers.
            int align = array.getInt(R.styleable.StringScrollPicker_spv_alignment,1);
            if(align==2){
                alignment = Layout.Alignment.ALIGN_NORMAL;
            }else if(align==3){
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }else{
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            array.recycle();
        }
    }

    public void setAlignment(Layout.Alignment alignment){
        this.alignment = alignment;
    }

    /**
     * Redraws at once, whereas setAlignment and setMaxLineWidth only take effect on the next
     * redraw.
     */
    public void setColors(int startColor,int endColor){
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setMaxLineWidth(int maxLineWidth){
        this.maxLineWidth = maxLineWidth;
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> data, int curPosition, int relativePosition, float curPositionOffset, float firstPositionOffset){
        CharSequence text = data.get(curPosition);
        // length is one item's extent along the scroll axis and is the divisor for every size and
        // color fraction below.
        float length = getItemSize();
        if(relativePosition==-1){//上一个位置上的元素
            if(curPositionOffset<0){
                textPaint.setTextSize(minTextSize);
            }else{
                // The previous item grows as the offset moves toward it. With min 24, max 32,
                // length 100 and offset 25 it gets 24 + 8 * 25 / 100 = 26; a negative offset keeps
                // it at the minimum.
                textPaint.setTextSize(minTextSize+(maxTextSize-minTextSize)*curPositionOffset/length);
            }
        }else if(relativePosition==0){//当前正在中心上的元素
            // The center item shrinks with the distance from its slot. With the same numbers it
            // gets 24 + 8 * 75 / 100 = 30, so its size and a neighbor's size always add up to min
            // + max.
            textPaint.setTextSize(minTextSize+(maxTextSize-minTextSize)*(length-Math.abs(curPositionOffset))/length);
        }else if(relativePosition==1){//下一个位置上的元素
            if(curPositionOffset>0){
                textPaint.setTextSize(minTextSize);
            }else{
                // Mirrors the previous-item case: the next item grows only while the offset is
                // negative.
                textPaint.setTextSize(minTextSize+(maxTextSize-minTextSize)*(-curPositionOffset)/length);
            }
        }else{
            textPaint.setTextSize(minTextSize);
        }
        // maxLineWidth must be non-negative here because StaticLayout rejects a negative width;
        // onSizeChanged replaces the -1 default. The text size is fixed when the layout is built.
        // The color is set afterwards and still applies, because the layout draws with this same
        // paint object.
        StaticLayout layout = new StaticLayout(text,0,text.length(),textPaint,maxLineWidth,alignment,1.0f,0.0f,true,null,0);
        // getWidth returns the layout's width (maxLineWidth), not the text's width, so this
        // centers the line box within the slot.
        float realWidth = layout.getWidth();
        float offsetX;
        float offsetY;
        // firstPositionOffset moves the item only along the scroll axis; on the other axis the box
        // is simply centered.
        if(isHorizontal()){
            offsetX = firstPositionOffset + (getItemWidth()-realWidth)/2;
            offsetY = (getItemHeight()-layout.getHeight())/2;
        }else{
            offsetX = (getItemWidth()-realWidth)/2;
            offsetY = firstPositionOffset + (getItemHeight()-layout.getHeight())/2;
        }
        //更新Paint的颜色
        updatePaintColor(relativePosition,(int)length,curPositionOffset);
        canvas.save();
        canvas.translate(offsetX,offsetY);
        layout.draw(canvas);
        canvas.restore();
    }
    /**
     * Also caches the measured size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Only the -1 default is replaced. Once it is filled from the item width, later resizes
        // leave it unchanged, as they do a value set through XML or setMaxLineWidth.
        if(maxLineWidth<0){
            maxLineWidth = getItemWidth();
        }
    }

    public void setTextSizeRange(int minTextSize,int maxTextSize){
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
        invalidate();
    }

    /**
     * Only items at -1, 0 and 1 are blended; any other position gets endColor.
     */
    public final void updatePaintColor(int relativePosition,int length,float curPositionOffset){
        int color=endColor;
        if(relativePosition==-1){
            if(curPositionOffset<0){
                color = endColor;
            }else{
                // A neighbor moves toward startColor as it nears the center. With length 100 and
                // offset 25 it takes (100 - 25) / 100 = 0.75 of the way from startColor to
                // endColor.
                color = interpolateColor(startColor, endColor, (length - Math.abs(curPositionOffset)) / length);
            }
        }else if(relativePosition==1){
            if(curPositionOffset>0){
                color = endColor;
            }else {
                color = interpolateColor(startColor, endColor, (length - Math.abs(curPositionOffset)) / length);
            }
        }else if(relativePosition==0){
            // The center item is startColor at offset 0 and reaches endColor once it is a full
            // item away.
            color = interpolateColor(startColor, endColor, Math.abs(curPositionOffset) / length);
        }
        textPaint.setColor(color);
    }

}
