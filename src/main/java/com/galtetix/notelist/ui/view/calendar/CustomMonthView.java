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

/**
 * Month grid cell renderer: a dot near the cell bottom, a filled circle behind today, and the day
 * number with a paint chosen by state.
 */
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

        // dpToPx rounds to whole pixels, so at density 2.75 the 2dp radius becomes 6px.
        dotRadius = dpToPx(context, 2);    // 设置圆点半径
        dotOffset = dpToPx(getContext(), 5); // 设置圆点间距

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        int calendarCurrentBg = MaterialColors.getColor(context, R.attr.calendar_current_background, Color.BLACK);
        currentDayPaint.setColor(calendarCurrentBg);
    }

    @Override
    public void OoO08o(Canvas canvas, Calendar calendar,  int x, int y) {
        // The dot is white when 〇oO(calendar) is true, otherwise the fixed colour below.
        boolean isSpecialDate = 〇oO(calendar);

        if (isSpecialDate) {
            schemePaint.setColor(getResources().getColor(R.color.white));
        }else{
            schemePaint.setColor(-20736);
        }

        // 计算小圆点坐标
        int centerX = x + O〇00 / 2;
        // The dot sits three dotOffsets above the cell bottom; at density 3, 5dp is 15px, so 45px
        // up.
        int centerY = y + o008O8〇0-dotOffset*3;

        // 绘制单个小圆点
        canvas.drawCircle(
                centerX,
                centerY,
                dotRadius,
                schemePaint
        );
    }

    /**
     * Division runs before the multiply: a short side of 103 gives 103/5 = 20, times 2 = 40. Below
     * 5 the radius is 0.
     */
    @Override
    public void 〇o〇0O〇0O() {
        // 按格子短边计算圆的半径
        circleRadius = (Math.min(O〇00, o008O8〇0)
                / 5) * 2;
    }

    /**
     * Always returns true; it uses circleRadius, so 〇o〇0O〇0O must have run first.
     */
    @Override
    public boolean O〇0O8Oo(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        canvas.drawCircle(x + O〇00 / 2,
                y + o008O8〇0 / 2, circleRadius, 〇0〇oo00);
        return true;
    }

    @Override
    public void O〇8O08OOo(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + O〇00 / 2;

        int top = o008O8〇0 / 2 + y;
        int circleY = y - o008O8〇0 / 30;


        // Today's circle is drawn before the text so the digit stays on top. It is skipped when
        // the day is selected.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, circleRadius, currentDayPaint);
        }
        // Colours are set on every draw, so a change of the lock setting shows on the next redraw.
        if (!App.getInstance().isLockSettingOn()) {
            oO.setColor(0xDB000000);
            oo.setColor(0x52000000);
        } else {
            oO.setColor(0xF0FFFFFF);
            oo.setColor(0x52FFFFFF);
        }

        o〇8OOo.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        o〇8OOo.setFakeBoldText(false);

        o8O8oo0.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        o8O8oo0.setFakeBoldText(false);

        oO.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        oO.setFakeBoldText(false);

        oo.setTypeface(ResourcesCompat.getFont(mContext, R.font.manrope_semi_bold));
        oo.setFakeBoldText(false);

        // Selected days always use o8O8oo0, whether or not the day is today or in the current
        // month.
        if(isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + o0088oo, o8O8oo0);
            return;
        }

        canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + o0088oo, calendar.isCurrentDay() ? o〇8OOo : calendar.isCurrentMonth() ? oO : oo);
    }
    // dp转px工具方法
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 5dp at 2.75 is
        // 13.75 + 0.5 = 14.25, giving 14.
        return (int) (dp * scale + 0.5f);
    }
}
