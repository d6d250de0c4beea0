/*
 * Stand-in for com.haibin.calendarview.CalendarView of haibin CalendarView (com.haibin:calendarview,
 * not served): a weekday bar over a month grid (or one week row while shrunk by CalendarLayout)
 * that marks the days of the scheme map and reports the selected day. As in the library, the
 * renderers may be named in the layout (app:month_view, app:week_view, app:week_bar_view); turning
 * the month selects its first day (today in the current month). Only the members the app calls.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /**
     * This stub keeps no date range, so it never calls onCalendarOutOfRange. The library uses it
     * to report a day outside its range.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private int weekStart = 1;
    private int shownYear;
    private int shownMonth;
    private boolean monthMode = true;
    private OnCalendarSelectListener selectListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = create(context, attrs, "week_bar_view", WeekBar.class);
        monthView = create(context, attrs, "month_view", DefaultMonthView.class);
        weekView = create(context, attrs, "week_view", DefaultWeekView.class);
        monthView.calendarView = this;
        weekView.calendarView = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        weekBar.onWeekStartChange(weekStart);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        show(selected.getYear(), selected.getMonth());
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Context context, AttributeSet attrs, String attr, Class<? extends T> fallback) {
        String name = attrs == null ? null : attrs.getAttributeValue(APP_NS, attr);
        try {
            Class<?> cls = name == null ? fallback : Class.forName(name);
            return (T) cls.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar " + attr + ": " + name, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /** Days to mark, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
        weekView.invalidate();
    }

    /** Today's year and month. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setWeekStarWithSun() {
        setWeekStart(1);
    }

    public void setWeekStarWithMon() {
        setWeekStart(2);
    }

    public void setWeekStarWithSat() {
        setWeekStart(7);
    }

    private void setWeekStart(int start) {
        weekStart = start;
        weekBar.onWeekStartChange(start);
        weekBar.onDateSelected(selected, start, false);
        show(shownYear, shownMonth);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /**
     * smoothScroll is ignored, and the day and its month are shown at once. The library animates
     * its pager to that month when smoothScroll is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        select(Calendar.of(year, month, day), false);
    }

    /** The previous month, or the previous week while shrunk. */
    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored here, as it is in scrollToCalendar. The library animates the
        // page turn when smoothScroll is true.
        turn(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        turn(1);
    }

    private void turn(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        if (monthMode) {
            c.set(shownYear, shownMonth - 1 + step, 1);
            java.util.Calendar now = java.util.Calendar.getInstance();
            if (c.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH)) {
                c = now;
            }
        } else {
            c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay() + 7 * step);
        }
        select(Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        show(calendar.getYear(), calendar.getMonth());
        weekBar.onDateSelected(calendar, weekStart, isClick);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    boolean isMonthMode() {
        return monthMode;
    }

    /** Month grid or single week row (CalendarLayout's expand and shrink). */
    void setMonthMode(boolean month) {
        if (monthMode == month) {
            return;
        }
        monthMode = month;
        monthView.setVisibility(month ? VISIBLE : GONE);
        weekView.setVisibility(month ? GONE : VISIBLE);
        show(shownYear, shownMonth);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(month);
        }
    }

    /** Fills the month grid with whole weeks and the week row with the selected day's week. */
    private void show(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        monthView.items.clear();
        do {
            for (int i = 0; i < 7; i++) {
                monthView.items.add(day(c, month));
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } while (c.get(java.util.Calendar.MONTH) == month - 1);
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        weekView.items.clear();
        for (int i = 0; i < 7; i++) {
            weekView.items.add(day(c, selected.getMonth()));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.requestLayout();
        monthView.invalidate();
        weekView.invalidate();
    }

    private static Calendar day(java.util.Calendar c, int month) {
        Calendar day = Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
        day.currentMonth = day.getMonth() == month;
        return day;
    }

    /** The library's plain renderers: a filled circle behind the selected day, a dot under marked days. */
    public static class DefaultMonthView extends MonthView {
        public DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 20f, markPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    public static class DefaultWeekView extends WeekView {
        public DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 20f, markPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }
}
