/*
 * Draws each day cell of a month page for the calendar library's MonthView: a filled circle behind
 * the selected day, a theme-coloured circle behind today when it is not selected, the day number
 * in one of four text paints, and one dot for days that carry a scheme. The shared state is
 * circleRadius, sized in onPreviewHook from the cell size and read by both circle-drawing methods.
 * Dot size and spacing are turned into pixels once in the constructor through dpToPx, while text
 * colours and fonts are reset on each onDrawText call.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.color.MaterialColors;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

public class CustomMonthView extends MonthView {

    public final float dotRadius;    // 存储小圆点半径
    public final int dotOffset;      // 存储竖排间距

    public final Paint currentDayPaint = new Paint();

    public final Context mContext;

    public final Paint schemePaint = new Paint(); // 用于绘制小圆点的画笔
    public int circleRadius;

    public CustomMonthView(Context context) {
        super(context);
        this.mContext = context;

        // Worked example at density 2.75: 2 dp gives (int)(5.5 + 0.5) = 6 px and 5 dp gives
        // (int)(13.75 + 0.5) = 14 px.
        dotRadius = dpToPx(context, 2);    // 设置圆点半径
        dotOffset = dpToPx(getContext(), 5); // 设置圆点间距

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        // The theme attribute is read once here, with Color.BLACK used if it cannot be resolved,
        // so a later theme change does not reach this paint.
        int calendarCurrentBg = MaterialColors.getColor(context, R.attr.calendar_current_background, Color.BLACK);
        currentDayPaint.setColor(calendarCurrentBg);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar,  int x, int y) {
        // The dot is white when isSelected(calendar) is true, otherwise the fixed colour below.
        boolean isSpecialDate = isSelected(calendar);

        if (isSpecialDate) {
            schemePaint.setColor(getResources().getColor(R.color.white));
        }else{
            schemePaint.setColor(-20736);
        }

        // 计算小圆点坐标
        int centerX = x + mItemWidth / 2;
        // Measured up from the cell's bottom edge: with dotOffset 14 px the dot centre sits 42 px
        // above y + mItemHeight.
        int centerY = y + mItemHeight-dotOffset*3;

        // 绘制单个小圆点
        canvas.drawCircle(
                centerX,
                centerY,
                dotRadius,
                schemePaint
        );
    }

    /**
     * Integer division truncates before the multiply: a 100 by 90 cell gives 90 / 5 = 18, then 36,
     * and a 94-pixel short side also gives 36.
     */
    @Override
    public void onPreviewHook() {
        // 按格子短边计算圆的半径
        circleRadius = (Math.min(mItemWidth, mItemHeight)
                / 5) * 2;
    }

    /**
     * Always returns true; it uses circleRadius, so onPreviewHook must have run first.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        // Centred on the cell, the same centre and radius onDrawText uses for today's background,
        // so the two highlights occupy the same spot.
        canvas.drawCircle(x + mItemWidth / 2,
                y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;

        int top = mItemHeight / 2 + y;
        // The text is lifted a thirtieth of the cell height above the cell top before
        // mTextBaseLine is added; at mItemHeight 90 that is y - 3.
        int circleY = y - mItemHeight / 30;


        // A selected today is skipped here, so it shows only the selection circle from
        // onDrawSelected rather than both circles.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, circleRadius, currentDayPaint);
        }
        // Colours are set on every draw, so a change of the theme setting shows on the next redraw.
        if (!App.getInstance().isDarkTheme()) {
            mCurMonthTextPaint.setColor(0xDB000000);
            mOtherMonthTextPaint.setColor(0x52000000);
        } else {
            mCurMonthTextPaint.setColor(0xF0FFFFFF);
            mOtherMonthTextPaint.setColor(0x52FFFFFF);
        }

        // The font is looked up and applied to all four text paints on every cell draw, and fake
        // bold is switched off so the semi-bold face is not thickened further.
        mCurDayTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mCurDayTextPaint.setFakeBoldText(false);

        mSelectTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mSelectTextPaint.setFakeBoldText(false);

        mCurMonthTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mCurMonthTextPaint.setFakeBoldText(false);

        mOtherMonthTextPaint.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        mOtherMonthTextPaint.setFakeBoldText(false);

        // Selected days always use mSelectTextPaint, whether or not the day is today or in the current
        // month.
        if(isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + mTextBaseLine, mSelectTextPaint);
            return;
        }

        // Unselected days pick a paint in order: today first, then days of the displayed month,
        // else days spilling in from neighbouring months.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
    // dp转px工具方法
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
