/*
 * Stand-in for com.haibin.calendarview.BaseView of haibin CalendarView (not served): the common part
 * of the month and week grids — the day cells, their paints and sizes (under the field names the
 * app's renderers use) and the tap that selects a day.
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    /** Day text of the month on show. */
    protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
    /** Day text of the neighbouring months. */
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    /** Today's text. */
    protected Paint mCurDayTextPaint = textPaint(0xFFFF4081);
    /** The selected day's text. */
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    /** The selected day's background. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The mark of a day with a scheme. */
    protected Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell width and height. */
    protected int mItemWidth;
    protected int mItemHeight;
    /** Text baseline inside a cell. */
    protected float mTextBaseLine;

    CalendarView calendarView;
    final List<Calendar> items = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xFF2962A2);
        markPaint.setColor(0xFFFFAF00);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Whether the cell's day is the selected one. */
    protected boolean isSelected(Calendar calendar) {
        return calendarView != null && calendar.equals(calendarView.selected);
    }

    boolean hasScheme(Calendar calendar) {
        return calendarView != null && calendarView.schemes.containsKey(calendar.toString());
    }

    /** Hook run before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    void measureCells(int width) {
        mItemWidth = width / 7;
        mItemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        onPreviewHook();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < items.size() && calendarView != null) {
                calendarView.select(items.get(index), true);
            }
        }
        return true;
    }
}
