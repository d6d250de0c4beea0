/*
 * Draws a filled divider strip below each visible child of a RecyclerView, spanning the padded
 * width. No divider is drawn after the last visible child or under children tagged true.
 */
package com.galtetix.notelist.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SkipDraggingDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint = new Paint();
    public final int dividerHeight;

    public SkipDraggingDividerDecoration(int color, int heightPixels) {
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL); // 关键：确保是填充模式
        dividerHeight = heightPixels;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stopping one short of the child count leaves the last visible child without a divider.
        for (int i = 0; i < parent.getChildCount() - 1; i++) { // 跳过最后一个
            View child = parent.getChildAt(i);
            Object tag = child.getTag();

            // A non-null tag is cast to boolean, so any tag set on an item view must be a Boolean;
            // true skips that child's divider.
            if (tag != null && (boolean) tag) continue;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin and is dividerHeight tall.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
