package com.galtetix.notelist.ui.page.helper;

import app.log.AppContext;

import android.content.Context;
import android.text.format.DateUtils;

import com.haibin.calendarview.CalendarView;

import java.util.Date;

/**
 * Dates as the user set them in Settings (date format, first day of the week).
 */
public class DateFormatHelper {

    /** A note date in the saved date format. */
    public static String formatDate(long time) {
        return SettingsHelper.DateType.createDisplayFormat(SettingsHelper.DateType.getSavedDateType())
                .format(new Date(time));
    }

    /** Today in the saved date format. */
    public static String format(Context context) {
        return formatDate(System.currentTimeMillis());
    }

    /** The calendar page title: the month's full name and the year. Months count from 1. */
    public static String formatMonthYear(int month, int year) {
        return DateUtils.formatDateTime(AppContext.getContext(), monthStart(month, year),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /** The time dialog's title: the month's short name and the year. */
    public static String formatMonthTitle(int month, int year) {
        return DateUtils.formatDateTime(AppContext.getContext(), monthStart(month, year),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY
                        | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** Starts the calendar's weeks on the saved day (0 Sunday, 1 Monday, 2 Saturday). */
    public static void setupCalendarView(CalendarView calendarView) {
        int index = SettingsHelper.CalendarStartWeek.getStartWeekIndex();
        if (index == 0) {
            calendarView.setWeekStarWithSun();
        } else if (index == 1) {
            calendarView.setWeekStarWithMon();
        } else {
            calendarView.setWeekStarWithSat();
        }
    }

    private static long monthStart(int month, int year) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTimeInMillis();
    }
}
