/*
 * Static helpers that parse, format and compare dates and epoch-millisecond timestamps with
 * Calendar and SimpleDateFormat, mostly in the device's default time zone and locale. The parsing
 * helpers swallow failures and return null or a current-time Calendar instead. The future-time
 * helpers fall back to one minute from now. ISO_FORMATTER is a single shared formatter, and
 * parseIsoToMillis resets its time zone to UTC on each call.
 */
package app.note.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期/时间工具方法
 */
public class DateTimeUtils {
    public static String DAY_FORMAT = "dd";
    public static String YEAR_FORMAT = "yyyy";
    public static String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static String COMPACT_DATE_FORMAT = "yyyyMMdd";
    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String MONTH_FORMAT = "MM";
    public static String ISO_FORMAT_WITH_OFFSET = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    /**
     * Shared across calls. parseIsoToMillis sets it to UTC before each parse, so any other user of
     * this field sees that zone.
     */
    public static SimpleDateFormat ISO_FORMATTER = new SimpleDateFormat(ISO_FORMAT, Locale.getDefault());

    /**
     * Always throws, so the class is used only through its static members.
     */
    public DateTimeUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 判断两个日期相差几天
     */
    public static int daysBetween(Date date1, Date date2) {
        // Compares calendar days only, so time of day is ignored. The result is positive when
        // date2 falls on a later day than date1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) //不同年
        {
            int timeDistance = 0;
            // Adds whole years from the earlier year up to, but not including, the later one, then
            // corrects by the day-of-year gap. For example, from day 365 of a non-leap year to day
            // 1 of the next: 365 + (1 - 365) = 1.
            for (int i = Math.min(year1, year2); i < Math.max(year1, year2); i++) {
                // Gregorian leap rule: a year divisible by 400 counts 366 days, while one
                // divisible by 100 but not by 400 counts 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            // When year1 is the later year the year sum is negated, so the result is still date2
            // minus date1.
            return (year1 < year2 ? timeDistance : -timeDistance) + (day2 - day1);
        } else    //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    public static Long parseIsoToMillis(String isoFormat) {

        try {
            // The pattern has a literal 'Z' rather than a zone field, so this UTC setting is what
            // makes the text be read as UTC.
            ISO_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
            // 解析成 Date 对象
            Date date = ISO_FORMATTER.parse(isoFormat);
            SimpleDateFormat outputFormat = new SimpleDateFormat(DateTimeUtils.ISO_FORMAT_WITH_OFFSET, Locale.getDefault());
            outputFormat.setTimeZone(TimeZone.getDefault());
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns null on unparseable input, so callers unboxing the result to long must check
            // it first.
            return null;
        }
    }

    /**
     * 判断两个时间是否是同一天
     */
    public static boolean isSameDay(long firstTimestamp, long secondTimestamp) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();

        firstCalendar.setTimeInMillis(firstTimestamp);
        secondCalendar.setTimeInMillis(secondTimestamp);

        // Both calendars use the default time zone, so the answer depends on the device's zone.
        // Year and day-of-year together identify a single day.
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断是否是24小时制
     */
    public static boolean is24HourFormat(Context context) {
        // 使用系统设置判断是否为24小时制
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    public static Calendar parseCalendar(String dateStr, String pattern) {
        // On null input or a parse failure the exception is printed and the Calendar still holds
        // the current time, so the caller cannot see that parsing failed.
        Calendar calendar = Calendar.getInstance();
        // 时间
        SimpleDateFormat simpleDate;
        try {
            simpleDate = new SimpleDateFormat(pattern);
            calendar.setTime(simpleDate.parse(dateStr));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar toCalendar(Long dateTime) {
        Calendar calendar = Calendar.getInstance();
        // Null and 0 are both treated as "no value" and give the current time.
        if (dateTime != null && dateTime != 0) {
            calendar.setTimeInMillis(dateTime);
        }
        return calendar;
    }

    /**
     * 格式化时间字符串
     *
     * @param dateStr 时间字符串
     * @param pattern 时间字符串的当前格式
     */
    public static String formatDateString(Context context, String dateStr, String pattern) {
        Date date = null;
        try {
            date = new SimpleDateFormat(pattern).parse(dateStr);   // parse string to date
        } catch (ParseException e) {
            try {
                // Used only when the given pattern fails. The method returns null only if both
                // patterns fail.
                String shortPattern = "yyyyMMddHHmmss";
                date = new SimpleDateFormat(shortPattern).parse(dateStr);   // parse string to date
            } catch (ParseException ee) {
                ee.printStackTrace();
            }
        }
        // After a successful parse, the result is the abbreviated-month date and the time, each
        // formatted by system settings and joined by a space.
        if (date == null) {
            return null;
        }
        // 把date转化为系统通用样式
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_ABBREV_MONTH) +
                " " + DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);

    }

    /**
     * 合并日期和时间
     */
    public static Calendar mergeDateAndTime(String dateStr, String datePattern,
                                            String timeStr, String timePattern) {
        // calendarNew starts at the current time. Year, month and day come from the parsed date,
        // and hour and minute from the parsed time, with seconds set to 0. Returns null if either
        // string fails to parse.
        Calendar calendarNew = Calendar.getInstance();
        Calendar calendarDate = Calendar.getInstance();
        Calendar calendarTime = Calendar.getInstance();
        DateFormat dateFormatter = new SimpleDateFormat(datePattern);
        DateFormat timeFormatter = new SimpleDateFormat(timePattern);
        try {
            calendarDate.setTime(dateFormatter.parse(dateStr));
            calendarTime.setTime(timeFormatter.parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        calendarNew.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
        calendarNew.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
        calendarNew.set(Calendar.DATE, calendarDate.get(Calendar.DATE));
        calendarNew.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
        calendarNew.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
        calendarNew.set(Calendar.SECOND, 0);
        return calendarNew;
    }

    public static String formatTime(long timestamp) {
        // Uses 24-hour HH in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static boolean isFutureTimestamp(String timestamp) {
        // A null or blank string gives false. Non-numeric text throws NumberFormatException from
        // Long.parseLong.
        if (org.apache.commons.lang3.StringUtils.isBlank(timestamp)) return false;
        return isFuture(Long.parseLong(timestamp));
    }

    public static long nowPlusOneMinute() {
        // 60000 ms is one minute.
        return Calendar.getInstance().getTimeInMillis() + 60000L;
    }

    public static boolean isFuture(Long time) {
        // Only a time strictly after now counts, so null and a time equal to now are not in the
        // future.
        return time != null && time > Calendar.getInstance().getTimeInMillis();
    }

    public static String formatMillis(long ms, String format) {
        return formatDate(new Date(ms), format);
    }

    public static long futureOrDefault(Long timestamp) {
        // Returns the timestamp unchanged only when it lies after now. A past, current or null
        // value becomes now plus one minute.
        return (timestamp != null && timestamp > Calendar.getInstance().getTimeInMillis()) ? timestamp : nowPlusOneMinute();
    }

    public static Long parseTimestampOrNow(String raw) {
        // Null maps to 0, which is never in the future, so it yields now plus one minute.
        // Non-numeric text throws NumberFormatException.
        long ts = (raw == null) ? 0L : Long.parseLong(raw);
        return futureOrDefault(ts);
    }

}
