/*
 * Handles actions from a note's reminder notification, and lets the user pick a new reminder time
 * for one note or for a batch of notes. onCreate looks up the note by EXTRA_NOTE_ID. If it is
 * found, handleAction branches on the intent action and then cancels the note's notification;
 * otherwise onNoteLoaded reads a note array from the "note" extra and opens the time picker. The
 * picker callback writes the chosen time into note, or into notes, then applies the recurrence
 * rule, saves and schedules, and finishes. The field note takes precedence: notes is used only
 * when note is null.
 */
package com.galtetix.notelist.ui.page.activity;

import app.log.LogUtils;

import app.note.util.DateTimeUtils;

import app.reminder.RecurrenceUtils;
import app.reminder.AlarmScheduler;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.SublimePickerFragment;

import io.reactivex.ObservableEmitter;

import java.util.Arrays;
import java.util.Calendar;

import reactive.RxUtils;

public class SnoozeActivity extends AppCompatActivity {

  public static final String NOTE_ID_EXTRA = "EXTRA_NOTE_ID";
  /**
   * Window for deciding which of a note's comma-separated alarm times is the one that just fired.
   */
  public static final long ALARM_TOLERANCE_MS = 15L * 1000; // 15 s
  public Note note;
  public Note[] notes;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent.getLongExtra(NOTE_ID_EXTRA, 0L) == 0L) {
      LogUtils.verbose("===no note====");
    }
    // A missing extra reads as 0 and is still passed to getNoteById. A null result sends
    // onNoteLoaded down the batch path.
    onNoteLoaded(NoteDataRequest.getInstance().getNoteById(intent.getLongExtra(NOTE_ID_EXTRA, 0L)));
  }

  /**
   * 显示时钟选择器
   *
   * @param target            目标时间
   * @param recurrenceRuleKey 重复规则key
   */
  public final void showPickerAt(Long target, String recurrenceRuleKey) {
    Calendar calendar = DateTimeUtils.toCalendar(target);
    showDateTimePicker(calendar, recurrenceRuleKey);
  }

  /**
   * 显示时钟选择器
   *
   * @param calendar   选中日期
   * @param configJson 重复规则
   */
  public final void showDateTimePicker(Calendar calendar, final String configJson) {
    LogUtils.debug("=========showDateTimeSelectors=========");
    final SublimePickerFragment pickerFrag = new SublimePickerFragment();
    pickerFrag.setCallback(new SublimePickerFragment.Callback() {
      @Override
      public void onDateTimeRecurrenceSet(SelectedDate pSelectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption pRecurrenceOption, String pRecurrenceRule) {
        Calendar selectedCalendar = pSelectedDate.getStartDate();
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        // The time is stored before applyRecurrence runs, because applyRecurrence reschedules from
        // note.alarm.
        setAlarmTime(selectedCalendar.getTimeInMillis());
        String recurrenceRule = RecurrenceUtils.buildRecurrenceRule(pRecurrenceOption, pRecurrenceRule);
        applyRecurrence(recurrenceRule);
        // With an empty rule, rescheduleRecurring returns at once, so the note is saved and
        // scheduled here. With a rule, rescheduleRecurring already did that through setAlarm.
        if (TextUtils.isEmpty(recurrenceRule)) {
          if (note != null) {
            scheduleNote(note);
          } else if (notes != null) {
            for (Note n : notes) {
              scheduleNote(n);
            }
          }
        }
      }

      @Override
      public void onCancelled() {
        // Cancelling still reapplies the rule the picker was opened with and finishes the
        // activity, leaving the alarm time untouched.
        String recurrenceRule = RecurrenceUtils.buildRecurrenceRule(null, configJson);
        applyRecurrence(recurrenceRule);
      }
    });

    // Options
    SublimeOptions options = new SublimeOptions();

    options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);//显示的选项
    options.setDisplayOptions(7);
    // Set the SelectedI date
    options.setDateParams(calendar);//选中日期
    options.setRecurrenceParams(SublimeRecurrencePicker.RecurrenceOption.CUSTOM, configJson);
    boolean is24h = DateTimeUtils.is24HourFormat(this);
    // The picker starts at the given calendar's hour and minute, in the device's 12/24-hour
    // setting.
    options.setTimeParams(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24h);

    Bundle bundle = new Bundle();
    bundle.putParcelable("SUBLIME_OPTIONS", options);
    pickerFrag.setArguments(bundle);
    pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
  }

  public final void handleAction() {
    if ("action_dismiss".equals(getIntent().getAction())) {
      // A recurring note moves on to its next occurrence; a note with no rule is left unchanged.
      rescheduleRecurring(note);
      finish();
    } else if ("action_snooze".equals(getIntent().getAction())) {
      Calendar calendar = Calendar.getInstance();
      // The snooze is ten minutes from now (600000 ms). It goes through setAlarm with updateList
      // false, so note.alarm is not rewritten.
      long t = calendar.getTimeInMillis() + 600000L;
      setAlarmAndToast(t, note);
      finish();
    } else if ("action_postpone".equals(getIntent().getAction())) {
      if (note.alarm != null) {
        long threshold = System.currentTimeMillis();
        long alarm = System.currentTimeMillis();
        // Looks for the alarm that fired within ALARM_TOLERANCE_MS of now. For "1000,5000" at now
        // 5010, 5000 matches. At now 9000 nothing matches, so the last parsed value, 5000, is
        // used.
        String alarms[] = note.alarm.split(",");
        for (int i = 0; i < alarms.length; i++) {
          if (!TextUtils.isEmpty(alarms[i])) {
            alarm = Long.parseLong(alarms[i]);
            if (Math.abs(alarm - threshold) < ALARM_TOLERANCE_MS) {
              break;
            }
          }
        }
        showPickerAt(alarm, note.recurrenceRule);
      } else {
        Calendar calendar = Calendar.getInstance();
        // With no alarm set, the picker opens one hour ahead (3600000 ms).
        showPickerAt(calendar.getTimeInMillis() + 3600000L, note.recurrenceRule);
      }
    } else {
      Intent intent = new Intent(this, HomeActivity.class);
      intent.putExtra("note_id", note.id);
      intent.setAction("action_notification_click");
      startActivity(intent);
      finish();
    }

    // The notification is cancelled after every branch except "action_pinned", even for branches
    // that have already called finish().
    if (!"action_pinned".equals(getIntent().getAction())) {
      cancelNotification(note);
    }
  }

  public void setAlarmTime(long alarmTime) {
    AlarmScheduler.showAlarmSetToastLater(String.valueOf(alarmTime));
    // Only one target is updated: note, or failing that every note in notes. The toast is queued
    // first in either case.
    if (note != null) {
      note.alarm = String.valueOf(alarmTime);
    } else if (notes != null) {
      for (Note n : notes) {
        n.alarm = String.valueOf(alarmTime);
      }
    }
  }

  public void applyRecurrence(String recur) {
    if (note != null) {
      note.recurrenceRule = recur;
      rescheduleRecurring(note);
    } else {
      if (notes != null) {
        for (Note n : notes) {
          n.recurrenceRule = recur;
          rescheduleRecurring(n);
        }
      }
      // A result is set only on the batch path, and it carries back the launching intent.
      setResult(RESULT_OK, getIntent());
    }
    // Every picker outcome ends the activity here, including the no-target case where both note
    // and notes are null.
    finish();
  }

  public static void setAlarm(long alarmTime, Note note, boolean updateList) {
    // true writes note.alarm, saves the note off the main thread and schedules it. false schedules the alarm
    // directly and shows a toast, leaving note.alarm unchanged.
    if (updateList) {
      note.alarm = String.valueOf(alarmTime);
      scheduleNote(note);
    } else {
      AlarmScheduler.scheduleAlarm(App.getInstance(), note, alarmTime);
      Toast.makeText(App.instance, R.string.set_alarm_success, Toast.LENGTH_SHORT).show();
    }
  }

  public static void scheduleNote(final Note note) {
    RxUtils.fromEmitterIo(emitter -> {
      saveNote(note, emitter);
    }).subscribe();
    // The alarm is scheduled right away on the calling thread, without waiting for the background
    // save to finish.
    AlarmScheduler.scheduleNoteAlarms(note);
  }

  public static void saveNote(Note note, ObservableEmitter emitter) {
    NoteDataRequest.getInstance().updateOrAddNote(note);
  }

  public static void setAlarmAndToast(long alarmTime, Note note) {
    setAlarm(alarmTime, note, false);
  }

  public final void cancelNotification(Note note) {
    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancels by tag, where the tag is the note id as a string and the id is 0.
    nm.cancel(String.valueOf(note.id), 0);
  }

  public final void onNoteLoaded(Note loadedNote) {
    this.note = loadedNote;

    if (getIntent() != null && note != null) {
      handleAction();
      return;
    }

    if (getIntent() != null && getIntent().getExtras() != null) {
      Object[] snoozedNotes = null;
      try {
        // A "note" extra that is missing, or is not an Object array, leaves snoozedNotes null, and
        // the exception is swallowed.
        snoozedNotes = (Object[]) getIntent().getExtras().get("note");
      } catch (Exception e) {
      }
      if (snoozedNotes != null) {
        // Converts to Note[]; every element must be a Note for the copy to succeed.
        notes = Arrays.copyOf(snoozedNotes, snoozedNotes.length, Note[].class);
      }
    }
    // The picker is shown even when no notes were found; its callback then only finishes the
    // activity.
    showPickerAt(DateTimeUtils.nowPlusOneMinute(), null);
  }

  /**
   * 重新安排重复提醒
   */
  public static void rescheduleRecurring(Note note) {
    if (TextUtils.isEmpty(note.recurrenceRule)) {
      return;
    }
    String alarmField = note.alarm;
    long threshold = System.currentTimeMillis();
    // Defaults to now when the note has no alarm times, so the next occurrence is counted from the
    // current moment.
    long alarm = threshold;
    if (!TextUtils.isEmpty(alarmField)) {
      String arr[] = alarmField.split(",");
      for (int i = 0; i < arr.length; i++) {
        if (!TextUtils.isEmpty(arr[i])) {
          alarm = Long.parseLong(arr[i]);
          if (Math.abs(alarm - threshold) < ALARM_TOLERANCE_MS) {
            break;
          }
        }
      }
    }
    long nextOccurrence = RecurrenceUtils.nextOccurrenceFromNow(alarm, note.recurrenceRule);
    // A non-positive result means there is no later occurrence, and nothing is scheduled.
    if (nextOccurrence > 0) {
      setAlarm(nextOccurrence, note, true);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
