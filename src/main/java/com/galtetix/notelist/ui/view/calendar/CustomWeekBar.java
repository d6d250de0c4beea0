/*
 * Builds the weekday header row for the calendar library. The constructor inflates the header
 * layout into this view and sets a theme-resolved background. onWeekStartChange writes a label
 * into each child, and onDateSelected moves the selected state from one child to another.
 * selectedIndex is the state carried between calls and starts at 0.
 */
package com.galtetix.notelist.ui.view.calendar;

import app.note.util.ThemeColors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.galtetix.notelist.R;

public class CustomWeekBar extends WeekBar {
    public int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(ThemeColors.resolveThemeColor(getContext(), R.attr.calendar_weekbar_bg_color, R.color.color_F8F6F4));
    }

    private String getDayLabel(int dayIndex, int weekStart) {
        String[] simpleWeeks = getContext().getResources().getStringArray(R.array.week_simple_string_array);

        // 按一周的起始日换算数组下标
        int dayOfWeek;
        // Maps a column index to a label-array index: weekStart 1 keeps it, weekStart 2 shifts
        // forward with 6 wrapping to 0 (column 0 reads label 1), and any other value shifts back
        // with 0 wrapping to 6.
        if (weekStart == 1) {
            dayOfWeek = dayIndex;
        } else if (weekStart == 2) {
            dayOfWeek = (dayIndex == 6) ? 0 : dayIndex + 1;
        } else {
            dayOfWeek = (dayIndex == 0) ? 6 : dayIndex - 1;
        }

        return simpleWeeks[dayOfWeek];
    }

    @Override
    public void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The old child is cleared before the new one is set, so reselecting the same index still
        // leaves it selected.
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        // Remembered so the next call knows which child to clear.
        selectedIndex = index;
    }

    @Override
    public void onWeekStartChange(int weekStart) {
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Right-to-left: children are filled from the end so the labels appear mirrored.
            View child = getChildAt(layoutDirection == View.LAYOUT_DIRECTION_RTL ? count - 1 - i : i);
            ((TextView) child).setText(getDayLabel(i, weekStart));
        }
    }
}
