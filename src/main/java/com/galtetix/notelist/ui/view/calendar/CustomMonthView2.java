/*
 * Renders month-page day cells for the calendar library: a selection circle, a fixed-colour circle
 * behind an unselected today, the day number, and one dot for days with a scheme. onPreviewHook
 * derives circleRadius from the cell size, and onDrawSelected and onDrawText both draw their
 * circles with it. Unlike CustomMonthView, the scheme dot keeps one colour even on a selected day,
 * today's background is a constant rather than a theme attribute, and the circle radius is nine
 * twentieths of the short cell side.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

public class CustomMonthView2 extends MonthView {
    public final float dotRadius;
    public final int dotOffset;
    public final Paint currentDayPaint = new Paint();
    public final Context mContext;
    public final Paint schemePaint = new Paint();
    public int circleRadius;

    public CustomMonthView2(Context context) {
        super(context);
        this.mContext = context;

        dotRadius = dpToPx(context, 2);
        dotOffset = dpToPx(getContext(), 5);

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        // A fixed colour constant, not a theme attribute, so today's background is the same in
        // light and dark themes.
        currentDayPaint.setColor(0x2962A2F8);
    }


    /**
     * 绘制标记小圆点
     * @param canvas      canvas
     * @param calendar    日历calendar
     * @param x           日历Card x起点坐标
     * @param y           日历Card y起点坐标
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar,  int x, int y) {
        // The dot colour is the same whether or not the day is selected.
        schemePaint.setColor(-20736);

        // 计算小圆点坐标
        int centerX = x + mItemWidth / 2;
        // Measured from the cell bottom: with dotOffset 14 px the dot centre is 42 px above y +
        // mItemHeight.
        int centerY = y + mItemHeight-dotOffset*3;

        // 绘制单个小圆点
        canvas.drawCircle(
                centerX,
                centerY,
                dotRadius,
                schemePaint
        );
    }

    @Override
    public void onPreviewHook() {
        // Integer division happens first: a short side of 90 gives 90 / 20 = 4, times 9 = 36, and
        // 99 also gives 36, so the radius moves in steps of 9 px.
        circleRadius = (Math.min(mItemWidth, mItemHeight)
                / 20) * 9;
    }

    /**
     * Always returns true; it relies on circleRadius set by onPreviewHook.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2,
                y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;

        int top = mItemHeight / 2 + y;
        // circleY starts a thirtieth of the cell height above y, for example y - 3 at height 90,
        // and mTextBaseLine is added to it when the text is drawn.
        int circleY = y - mItemHeight / 30;


        // Skipped for a selected today, so only the selection circle drawn by onDrawSelected
        // shows.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, circleRadius, currentDayPaint);
        }
        // Set on each draw so the theme setting takes effect on the next redraw.
        if (!App.getInstance().isDarkTheme()) {
            mCurMonthTextPaint.setColor(0xDB000000);
            mOtherMonthTextPaint.setColor(0x52000000);
        } else {
            mCurMonthTextPaint.setColor(0xF0FFFFFF);
            mOtherMonthTextPaint.setColor(0x52FFFFFF);
        }

        // Fonts are looked up and applied to all four text paints on each cell draw, with fake
        // bold turned off.
        mCurDayTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mCurDayTextPaint.setFakeBoldText(false);

        mSelectTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mSelectTextPaint.setFakeBoldText(false);

        mCurMonthTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mCurMonthTextPaint.setFakeBoldText(false);

        mOtherMonthTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mOtherMonthTextPaint.setFakeBoldText(false);



        // A selected day always draws with mSelectTextPaint and returns early, whatever its month
        // and whether or not it is today.
        if(isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + mTextBaseLine, mSelectTextPaint);
            return;
        }

        // Today wins over the current-month check, and other days fall through to mOtherMonthTextPaint.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    /**
     * Rounds half up for positive input: 2 dp at density 2.75 is (int)(5.5 + 0.5) = 6 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
