/*
 * Stand-in for com.haibin.calendarview.CalendarLayout of haibin CalendarView (not served): the
 * container that expands the CalendarView to its month grid or shrinks it to one week row. The
 * CalendarView is looked up among its children, else among its siblings. Only the members the app
 * calls, under the names it uses (isExpand, shrink, expand).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the month grid is showing. */
    public boolean isExpand() {
        CalendarView view = calendarView();
        return view == null || view.isMonthMode();
    }

    /** Shrinks to the selected day's week. */
    public boolean shrink() {
        return setMonthMode(false);
    }

    /** Expands to the month grid. */
    public boolean expand() {
        return setMonthMode(true);
    }

    private boolean setMonthMode(boolean month) {
        CalendarView view = calendarView();
        if (view == null) {
            return false;
        }
        view.setMonthMode(month);
        return true;
    }

    private CalendarView calendarView() {
        CalendarView view = find(this);
        return view != null || !(getParent() instanceof ViewGroup) ? view : find((ViewGroup) getParent());
    }

    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }
}
