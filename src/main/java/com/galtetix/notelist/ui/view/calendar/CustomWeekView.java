/*
 * Draws the day cells of a single-week row for the calendar library's WeekView, which passes only
 * an x offset because the row begins at y 0. Each cell gets a selection circle, a theme-coloured
 * circle behind an unselected today, the day number in one of four paints, and a dot for scheme
 * days. onPreviewHook sets circleRadius from the cell size, and the circles in onDrawSelected and
 * onDrawText both use it. applyFont resets the font and fake bold on each text paint at every
 * draw.
 */
package com.galtetix.notelist.ui.view.calendar;

import app.note.util.ParagraphUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

public class CustomWeekView extends WeekView {

    public final Paint schemePaint;
    public final float dotRadius;
    public final int dotOffset;
    public final Paint currentDayPaint;
    public final Context mContext;

    public int circleRadius;

    public CustomWeekView(Context context) {
        super(context);

        this.mContext = context;

        currentDayPaint = new Paint();
        schemePaint = new Paint();

        dotRadius = dpToPx(context, 2); // 2dp的小圆点
        dotOffset = dpToPx(context, 5); // 竖排间距5dp

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        // The colour comes from a theme attribute resolved once here, so it stays fixed for the
        // life of the view.
        currentDayPaint.setColor(ParagraphUtil.resolveThemeColor(context, R.attr.edit_change_category_item_true));
    }

    // dp转px工具方法
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 5 dp at density 3 is (int)(15 + 0.5) = 15 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar,  int x) {
        schemePaint.setColor(-20736);

        // 计算绘制位置（竖排在日期下方）
        int centerX = x + mItemWidth / 2;
        // Measured from the row top: with dotOffset 14 px the dot centre is at mItemHeight - 42.
        int centerY = mItemHeight - dotOffset*3;

        // 绘制单个小圆点
        canvas.drawCircle(centerX, centerY, dotRadius, schemePaint);
    }


    @Override
    public void onPreviewHook() {
        // Truncating division: a short side of 100 gives 20, then 40, and 104 also gives 40.
        circleRadius = (Math.min(mItemWidth, mItemHeight)
                / 5) * 2;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The vertical centre is half of mItemHeight because the row starts at 0.
        canvas.drawCircle(x + mItemWidth / 2,
                mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;

        // The vertical centre of the row, the same centre onDrawSelected uses, so today's
        // background and the selection circle line up.
        int top = mItemHeight / 2;
        // The baseline starts slightly above the row top; mTextBaseLine is added to it when the text is
        // drawn.
        int circleY = -mItemHeight / 30;

        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, circleRadius, currentDayPaint);
        }

        // Colours are set on every draw so the theme setting shows on the next redraw.
        if (!App.getInstance().isDarkTheme()) {
            mCurMonthTextPaint.setColor(0xDB000000);
            mOtherMonthTextPaint.setColor(0x52000000);
        } else {
            mCurMonthTextPaint.setColor(0xF0FFFFFF);
            mOtherMonthTextPaint.setColor(0x52FFFFFF);
        }

        applyFont(mCurDayTextPaint, R.font.manrope_semi_bold);
        applyFont(mSelectTextPaint, R.font.manrope_semi_bold);
        applyFont(mCurMonthTextPaint, R.font.manrope_semi_bold);
        applyFont(mOtherMonthTextPaint, R.font.manrope_semi_bold);

        // Selected cells use mSelectTextPaint and stop here, so the today and month checks below
        // apply only to unselected cells.
        if(isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + mTextBaseLine, mSelectTextPaint);
            return;
        }

        // Paints are chosen in order: today first, then days in the current month, otherwise
        // other-month days.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    /**
     * Reads mContext, so it works only after the constructor has assigned it, and it changes the
     * shared paint objects in place.
     */
    public final void applyFont(Paint paint, int fontResId) {
        paint.setTypeface(ResourcesCompat.getFont(mContext, fontResId));
        paint.setFakeBoldText(false);
    }
}
