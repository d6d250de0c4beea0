/*
 * Draws a rounded vertical bar whose length comes from barRatio and whose position comes from
 * progress. Touches move the bar and report the new progress to dragListener. While a drag is in
 * progress, setProgress is ignored, so outside updates cannot fight the finger.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScrollBarView extends View {
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float progress = 0f;    // 进度，0~1
    public float barRatio = 0.1f;  // 滚动条长度占总高度比例（可根据可视区/内容比算）

    public boolean isDragging = false;

    public ScrollBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xAA888888); // 半透明灰
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();

        // 滚动条长度
        float barHeight = height * barRatio;
        // 滚动条顶部位置
        float top = progress * (height - barHeight);

        // progress 0 puts the bar at the top and 1 puts its bottom at the view's bottom; with a
        // height of 1000, a ratio of 0.1 and progress 0.5, top is 450.
        RectF rect = new RectF(0, top, width, top + barHeight);
        // A corner radius equal to the width makes the ends fully round.
        canvas.drawRoundRect(rect, width, width, barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float height = getHeight();
        float barHeight = height * barRatio;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                // Stops the parent from taking the gesture, for example as a scroll, once the drag
                // has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateProgress(y, height, barHeight);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(y, height, barHeight);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the flag lets setProgress update the bar again.
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public final void updateProgress(float touchY, float height, float barHeight) {
        // 以手指为中心对齐滚动条
        float newProgress = (touchY - barHeight / 2f) / (height - barHeight);
        newProgress = Math.min(1f, Math.max(0f, newProgress));
        progress = newProgress;
        invalidate();
        if (dragListener != null) dragListener.onProgressChanged(progress);
    }

    // 支持根据内容高度动态设置 barRatio，但超出范围做限制
    public void setBarRatio(float ratio) {
        // Clamps the ratio to between 2% and 600% of the view height.
        barRatio = Math.max(0.02F, Math.min(ratio, 6.0F)); // 2%~600%
        invalidate();
    }

    public void setProgress(float newProgress) {
        if (isDragging) return;
        progress = newProgress;
        invalidate();
    }

    public interface OnBarDragListener {
        void onProgressChanged(float progress);
    }

    public OnBarDragListener dragListener;

    public void setOnDragListener(OnBarDragListener listener) {
        this.dragListener = listener;
    }
}
