/*
 * Stand-in for com.haibin.calendarview.WeekBar of haibin CalendarView (not served): the row of
 * weekday names above the grid. Subclasses inflate their own row of TextViews and take the hooks
 * below (the names the app's bar overrides).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /** A day was selected. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The first day of the week changed (1 Sunday, 2 Monday, 7 Saturday): relabel the row. */
    protected void onWeekStartChange(int weekStart) {
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            ((TextView) getChildAt(i)).setText(names[(weekStart - 1 + i) % 7 + 1]);
        }
    }

    /** The column of the calendar's weekday under the given week start. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - (weekStart - 1) + 7) % 7;
    }
}
