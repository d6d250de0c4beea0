/*
 * Schedules, cancels and checks AlarmManager broadcasts to AlarmReceiver for notes, with the note
 * id as an extra. A note's alarm field holds comma-separated epoch-millisecond times, and each
 * method splits it the same way and skips blank entries. Each PendingIntent's request code is
 * rebuilt from the note and one alarm time, which is how cancelAlarm and isAlarmScheduled find the
 * one scheduleAlarm created.
 */
package app.reminder;

import app.crypto2.CompatUtils;
import app.log.LogUtils;

import app.note.util.DateTimeUtils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.Objects;

public class AlarmScheduler {

  /**
   * Set from App.getInstance() when the class loads, so scheduleNoteAlarms can work without a
   * Context argument.
   */
  public static Context appContext;
  /** Intent extra carrying the note id. */
  public static final String NOTE_ID_EXTRA = "EXTRA_REMINDER_NOTE_ID";

  static {
   appContext= App.getInstance();
  }

  /**
   * Does nothing unless the time is in the future. On Android 12 and later it uses a plain inexact
   * set when CompatUtils reports the exact-alarm permission is needed, and an alarm-clock alarm
   * otherwise; older versions use setExact.
   */
  @SuppressLint("ScheduleExactAlarm")
  public static void scheduleAlarm(Context context, Note note, long alarmTime) {
    boolean isFutrue = DateTimeUtils.isFuture(alarmTime);
    LogUtils.warn("===isFutrue: " + isFutrue+" , time: "+ DateTimeUtils.formatTime(alarmTime)+", id: "+note.createdTime);
    if (isFutrue) {
      Intent intent = new Intent(context, AlarmReceiver.class);
      intent.putExtra(NOTE_ID_EXTRA, note.id);
      // Derived from the note and the alarm time, so each reminder gets its own PendingIntent
      // instead of updating an earlier one, and the same code can be rebuilt to cancel it.
      final int code=getAlarmRequestCode(note, alarmTime);
      Log.i("---","-------------code------"+code);
      // FLAG_UPDATE_CURRENT makes a repeat call with the same code replace the extras of the
      // existing PendingIntent.
      PendingIntent pendingIntent =
              PendingIntent.getBroadcast(
                      context, code, intent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
      AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (CompatUtils.needsExactAlarmPermission(context)) {
          // Inexact alarm on Android 12+ when exact alarms are not available.
          manager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
          manager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent), pendingIntent);
        }
      } else {
        manager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
      }

    }
  }

  /**
   * Rebuilds the PendingIntent for each parsable time in the note's list, then cancels both the
   * alarm and the PendingIntent; blank or unparsable entries are skipped.
   */
  public static void cancelAlarm(Context context, Note note) {
    if (TextUtils.isEmpty(note.alarm)) {
      return;
    }
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    for (String alarm : note.alarm.split(",")) {
      if (TextUtils.isEmpty(alarm)) {
        continue;
      }
      long alarmTime;
      try {
        alarmTime = Long.parseLong(alarm);
      } catch (NumberFormatException e) {
        continue;
      }
      // This Intent has no extra, but PendingIntent matching ignores extras, so the request code
      // and the AlarmReceiver target are enough to find the one scheduleAlarm made.
      PendingIntent pendingIntent =
              PendingIntent.getBroadcast(
                      context, getAlarmRequestCode(note, alarmTime), new Intent(context, AlarmReceiver.class), CompatUtils.addMutableFlag(0));
      alarmManager.cancel(pendingIntent);
      pendingIntent.cancel();
    }
  }

  /**
   * Past times are dropped inside scheduleAlarm; an unparsable entry is printed and skipped while
   * the remaining entries are still scheduled.
   */
  public static void scheduleNoteAlarms(Note note) {
    if (note.alarm != null) {
      Log.i("---","-------note.alarm--------"+note.alarm);
      String[] alarms = note.alarm.split(",");
      for (int i = 0; i < alarms.length; i++) {
        if (!TextUtils.isEmpty(alarms[i])) {
          try {
            scheduleAlarm(appContext,note, Long.parseLong(alarms[i]));
          }catch (NumberFormatException e){
            e.printStackTrace();
          }

        }
      }

    }
  }

  /**
   * Posts the toast to the main looper so any thread can call this, and only for a time still
   * ahead of now; null text shows nothing, and non-numeric text throws NumberFormatException.
   */
  public static void showAlarmSetToastLater(final String timeMillisText) {
    if(timeMillisText!=null) {
      final long alarmTime=Long.parseLong(timeMillisText);
      if(alarmTime>Calendar.getInstance().getTimeInMillis()) {
        Handler handler = new Handler(App.getInstance().getMainLooper());
        handler.post(new Runnable() {
          @Override
          public void run() {
            showAlarmSetToast(alarmTime);
          }
        });
      }
    }
  }

  public static void showAlarmSetToast(long time) {
    Toast.makeText(App.getInstance(),
             App.getInstance().getString(R.string.alarm_set_on) + " " + formatAlarmTime(App.getInstance(), time), Toast.LENGTH_LONG).show();
  }

  /**
   * With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent, so any
   * non-null result for a listed time means one still exists.
   */
  public static boolean isAlarmScheduled(Context context,Note note){
    if (TextUtils.isEmpty(note.alarm)) {
      return false;
    }
    for (String alarm : note.alarm.split(",")) {
      if (TextUtils.isEmpty(alarm)) {
        continue;
      }
      try {
        PendingIntent pendingIntent= PendingIntent.getBroadcast(
                context,
                getAlarmRequestCode(note, Long.parseLong(alarm)),
                new Intent(context, AlarmReceiver.class),
                CompatUtils.addMutableFlag(PendingIntent.FLAG_NO_CREATE));
        if (pendingIntent != null) {
          return true;
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Objects.hash gives 31 * (31 + base) + Long.hashCode(alarmTime), so one note gets a distinct
   * code per time; base 7 and time 1000 give 31 * 38 + 1000 = 2178.
   */
  private static int getAlarmRequestCode(Note note, long alarmTime) {
    return Objects.hash(getAlarmRequestCode(note), alarmTime);
  }


  /**
   * Joins an abbreviated weekday-and-date string with a time string, both formatted for the device
   * locale; a null time gives an empty string.
   */
  public static String formatAlarmTime(Context context, Long time) {
    if (time == null) {
      return "";
    }
    return DateUtils.formatDateTime(
            context, time, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH)
            + " "
            + DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
  }

  /**
   * Uses the note created time as the request code, or the current time in seconds when it is unset.
   */
  public static int getAlarmRequestCode(Note note) {
    // The int cast at the end keeps only the low 32 bits of this value.
    long id = note.createdTime;
    if (id == 0L) {
      id = Calendar.getInstance().getTimeInMillis() / 1000;
    }
    return (int) id;
  }
}
