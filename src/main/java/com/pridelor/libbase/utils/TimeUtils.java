/*
 * Static date and time helpers, all using the default time zone: same-day checks, pattern
 * formatting with Locale.CHINA, "Today" or "Yesterday" labels with a date fallback, and duration
 * text built from a count of seconds.
 */
package com.pridelor.libbase.utils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

  public TimeUtils() {
  }

  /**
   * 方法描述：判断两个时间戳是否是同一天
   */
  public static boolean isSameDay(long networkTimeOne, long networkTimeTwo) {
    // Each timestamp is formatted to second precision and parsed back, which drops the
    // milliseconds; the results are then compared by era, year and day of year. Any exception
    // yields false.
    try {
      Calendar calOne = Calendar.getInstance();//得到日历
      Calendar calTwo = Calendar.getInstance();//得到日历
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
      SimpleDateFormat sdfTwo = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
      String ns = sdf.format(networkTimeOne);
      String nsTwo = sdfTwo.format(networkTimeTwo);
      Date da = sdf.parse(ns);
      Date ds = sdfTwo.parse(nsTwo);
      calOne.setTime(da);
      calTwo.setTime(ds);
      return isSameDayCalendar(calOne,calTwo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static String formatDate(long timestamp, @NonNull String formatStr) {
    try{
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr, Locale.CHINA);
      return simpleDateFormat.format(new Date(timestamp));
    } catch (Exception e){
      // SimpleDateFormat rejects an invalid pattern with IllegalArgumentException; it is caught
      // here and rethrown with a fixed message.
      throw new IllegalArgumentException("formatStr格式化参数不对，请检查！");
    }
  }

  public static String formatDay(long timestamp){
    return formatDate(timestamp, "yyyy-MM-dd");
  }

  /**
   * Gives the minute and second within the hour of a clock time, not a duration. For example,
   * 90000 ms reads "01:30" in a zone with a whole-hour offset.
   */
  public static String formatMinuteSecond(long timestamp){
    return formatDate(timestamp, "mm:ss");
  }

  public static String formatRelativeDate(long timeMillis) {
    Calendar today = Calendar.getInstance();
    Calendar targrt = Calendar.getInstance();

    targrt.setTimeInMillis(timeMillis);
    Calendar[] calendars = new Calendar[]{today, targrt};
    for (int i = 0; i < 2; i++) {
      calendars[i].set(Calendar.HOUR_OF_DAY, 0);
      calendars[i].set(Calendar.MINUTE, 0);
      calendars[i].set(Calendar.SECOND, 0);
      calendars[i].set(Calendar.MILLISECOND, 0);
    }
    // Both calendars were set to midnight, so the gap is a whole number of days except across
    // daylight-saving changes. Rounding absorbs a 23- or 25-hour day, so -0.958 still becomes -1.
    int iDay = (int) Math.round((targrt.getTimeInMillis() - today.getTimeInMillis()) / (double) (86400000L));

    String language = Locale.getDefault().getLanguage();
    if(iDay == 0){
      // Compares only the language code, so any Chinese locale gets the Chinese labels.
      if (Locale.CHINA.getLanguage().equals(language)){
        return "今天";
      } else {
        return "Today";
      }
    } else if(iDay == -1){
      if (Locale.CHINA.getLanguage().equals(language)){
        return "昨天";
      } else {
        return "Yesterday";
      }
    }else {
      // Every other day, including tomorrow, falls back to yyyy-MM-dd.
      return formatDay(timeMillis);
    }
  }

  public static boolean isSameDayCalendar(Calendar calOne, Calendar calTwo) {
    if (calOne == null)
      return false;
    if (calTwo == null)
      return false;
    // Era is compared as well, so equal year numbers in different eras do not count as the same
    // day.
    if (calOne.get(Calendar.ERA) == calTwo.get(Calendar.ERA) &&
        calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
        calOne.get(Calendar.DAY_OF_YEAR) == calTwo.get(Calendar.DAY_OF_YEAR))
      return true;
    return false;
  }

  /**
   * 将秒数格式化为 时:分:秒 或 分:秒
   */
  public static String formatDuration(long time) {
    StringBuffer sb = new StringBuffer();
    // The input is in seconds. For example, 3725 gives "01:02:05" and 65 gives "01:05"; hours are
    // padded to two digits but not capped, so 100 hours prints as "100:".
    if (time >= 3600) {
      sb.append((time / 3600) < 10 ? "0" + (int) (time / 3600) + ":" : (int) (time / 3600) + ":");
      int minute = (int) (time % 3600 / 60);
      appendMinuteSecond(time, minute, sb);
    } else {
      int minute = (int) (time % 3600 / 60);
      appendMinuteSecond(time, minute, sb);
    }
    return sb.toString();
  }

  public static void appendMinuteSecond(long time, int minute, StringBuffer sb) {
    sb.append(minute < 10 ? "0" + minute + ":" : "" + minute + ":");
    // time % 3600 % 60 equals time % 60, the seconds left after whole minutes.
    int second = (int) (time % 3600 % 60);
    sb.append(second < 10 ? "0" + second : "" + second);
  }
}
