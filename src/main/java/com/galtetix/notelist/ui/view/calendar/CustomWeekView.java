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

/**
 * Single-row renderer: the methods get no y, so vertical positions count from the row top.
 */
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
        currentDayPaint.setColor(ParagraphUtil.resolveThemeColor(context, R.attr.edit_change_category_item_true));
    }

    // dp转px工具方法
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    public void OoO08o(Canvas canvas, Calendar calendar,  int x) {
        boolean isSpecialDate = 〇oO( calendar);

        schemePaint.setColor(-20736);

        // 计算绘制位置（竖排在日期下方）
        int centerX = x + O〇00 / 2;
        // No y offset here; the dot sits three dotOffsets above the row bottom, e.g. 15px gives
        // 45px up.
        int centerY = o008O8〇0 - dotOffset*3;

        // 绘制单个小圆点
        canvas.drawCircle(centerX, centerY, dotRadius, schemePaint);
    }


    /**
     * Two fifths of the short side, divided first: 103 gives 20 * 2 = 40.
     */
    @Override
    public void 〇o〇0O〇0O() {
        circleRadius = (Math.min(O〇00, o008O8〇0)
                / 5) * 2;
    }

    @Override
    public boolean O〇0O8Oo(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The vertical centre is half of o008O8〇0 because the row starts at 0.
        canvas.drawCircle(x + O〇00 / 2,
                o008O8〇0 / 2, circleRadius, 〇0〇oo00);
        return true;
    }

    @Override
    public void O〇8O08OOo(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + O〇00 / 2;

        int top = o008O8〇0 / 2;
        // The baseline starts slightly above the row top; o0088oo is added to it when the text is
        // drawn.
        int circleY = -o008O8〇0 / 30;

        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, top, circleRadius, currentDayPaint);
        }

        // Colours are set on every draw so the lock setting shows on the next redraw.
        if (!App.getInstance().isLockSettingOn()) {
            oO.setColor(0xDB000000);
            oo.setColor(0x52000000);
        } else {
            oO.setColor(0xF0FFFFFF);
            oo.setColor(0x52FFFFFF);
        }

        applyFont(o〇8OOo, R.font.manrope_semi_bold);
        applyFont(o8O8oo0, R.font.manrope_semi_bold);
        applyFont(oO, R.font.manrope_semi_bold);
        applyFont(oo, R.font.manrope_semi_bold);

        if(isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + o0088oo, o8O8oo0);
            return;
        }

        canvas.drawText(String.valueOf(calendar.getDay()), cx, circleY + o0088oo, calendar.isCurrentDay() ? o〇8OOo : calendar.isCurrentMonth() ? oO : oo);
    }

    /**
     * Fake bold is turned off so the font's own weight is used; the font is looked up on each
     * call.
     */
    public final void applyFont(Paint paint, int fontResId) {
        paint.setTypeface(ResourcesCompat.getFont(mContext, fontResId));
        paint.setFakeBoldText(false);
    }
}
