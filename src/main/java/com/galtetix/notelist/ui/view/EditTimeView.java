/*
 * Hosts a date-and-time editor for a note's reminder. It inflates dialog_edit_time into itself and
 * seeds one shared java.util.Calendar from the chosen VIEW_TYPE. The month grid, the time picker
 * and the repeat dialog then write into that calendar or into recurrenceOption. A ringtone choice
 * comes back by broadcast and is shown as a file name without its extension. OK hands the final
 * millis and recurrence to the TimerChangedListener and, for ADD_ALARM or EDIT_ALARM, also sends
 * an app-wide broadcast; cancel only reports onClose(false). Both paths unregister the ringtone
 * receiver that construction registered.
 */
package com.galtetix.notelist.ui.view;

import app.log.LogUtils;

import app.note.util.DateTimeUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.DialogReminderTimeSpinnerFragment2;
import com.galtetix.notelist.ui.page.helper.DateFormatHelper;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.Arrays;
import java.util.List;

import app.dialog2.DialogUtils;

import app.crypto2.AssetDrawables;
import app.crypto2.CompatUtils;

public class EditTimeView extends LinearLayout {
    /**
     * Key of the string extra that holds the ringtone URI in the broadcast read by
     * ringtoneReceiver.
     */
    private static final String EXTRA_URI_KEY = "EXTRA_URI";
    private final Note note;
    private View monthPrevView;
    private View monthNextView;
    private View dialogOkView;
    private View dialogCancelView;
    private TextView titleView;
    private VIEW_TYPE viewType = VIEW_TYPE.NORMAL;
    private CalendarView calendarView;
    /**
     * Raw timestamp string from the caller; in EDIT_ALARM it seeds the calendar, and on OK it is
     * sent back unchanged as old_alarm_time.
     */
    private String oldAlarmTime;
    /**
     * Working date and time: initViews seeds it, a grid tap replaces day, month and year, the time
     * picker replaces hour, minute and second, and confirmAndBroadcast reads its millis.
     */
    private java.util.Calendar calendar;
    private java.util.Calendar pickerCalendar;
    private TextView dateText;
    private TextView timeText;
    private TextView repeatText;
    private TextView ringtoneText;
    private View timeLayout;
    private View repeatLayout;
    private View ringtoneLayout;
    private BroadcastReceiver receiver;

    /**
     * Current repeat choice; updateRepeatText sets it during setup, setRecurrenceByIndex sets it
     * after the repeat dialog, and OK passes it out.
     */
    private SublimeRecurrencePicker.RecurrenceOption recurrenceOption;

    /**
     * Stays null until the setter is called; every use checks for null, so events before then are
     * dropped.
     */
    private TimerChangedListener timerChangedListener;

    public void setTimerChangedListener(TimerChangedListener timerChangedListener) {
        this.timerChangedListener = timerChangedListener;
    }


    /**
     * All views are bound and the ringtone receiver is registered before the constructor returns,
     * so the receiver is live even before a listener is set.
     */
    public EditTimeView(Note note, VIEW_TYPE viewType, String oldAlarmTime, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewType = viewType;
        this.oldAlarmTime = oldAlarmTime;
        this.note = note;
        initViews(context);
    }


    /**
     * An amPm of -1 means the picker gave a 24-hour value. Otherwise hour is 0-11 on Calendar.HOUR
     * and amPm is AM (0) or PM (1); for example, hour 2 with amPm 1 gives 14:00. Seconds are
     * zeroed and the date part stays as it was.
     */
    private void setTimeFromPicker(Context context, int hour, int minute, int amPm) {
        calendar.set(java.util.Calendar.MINUTE, minute);
        calendar.set(java.util.Calendar.SECOND, 0);

        // Set hour and AM/PM depending on picker options
        if (amPm == -1) {
            calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        } else {
            calendar.set(java.util.Calendar.HOUR, hour);
            calendar.set(java.util.Calendar.AM_PM, amPm);
        }
        timeText.setText(DateUtils.formatDateTime(context, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
    }

    /**
     * Must run after initViews has bound every view and created calendar, because the handlers and
     * updateRepeatText read them.
     */
    private void setupListeners(Context context) {
        dateText.setOnClickListener(view -> onDateClick(context, view));
        timeLayout.setOnClickListener(view -> onTimeClick(context, view));
        repeatLayout.setOnClickListener(view -> onRepeatClick(context, view));
        // Tapping the ringtone row only forwards to the listener's onPickRingtone; the chosen
        // ringtone comes back through the "galtetix.rington.choose" broadcast.
        ringtoneLayout.setOnClickListener(view -> onCancelClick(context, view));
        dialogCancelView.setOnClickListener(view -> onDismissClick(context, view));

        dialogOkView.setOnClickListener(view -> onOkClick(context, view));

        monthPrevView.setOnClickListener(view -> onPrevMonthClick(context, view));
        monthNextView.setOnClickListener(view -> onNextMonthClick(context, view));
        calendarView.setOnCalendarSelectListener(calendarSelectListener);
        // dateText shows only the month title of the grid's current month, not a full date.
        DateFormatHelper.setupCalendarView(calendarView);
        String time = DateFormatHelper.formatMonthTitle(calendarView.getCurMonth(), calendarView.getCurYear());
        dateText.setText(time);
        // Reads note.recurrenceRule to set both the repeat label and recurrenceOption.
        updateRepeatText();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("galtetix.rington.choose");
        // The receiver stays registered on this context until OK or cancel unregisters it.
        CompatUtils.registerReceiverCompat(context, ringtoneReceiver, intentFilter);
    }

    private CalendarView.OnCalendarSelectListener calendarSelectListener = new CalendarView.OnCalendarSelectListener() {
        @Override
        public void onCalendarOutOfRange(Calendar calendar) {
        }

        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            // The library's month is 1-based and java.util.Calendar's is 0-based, so a tapped
            // March (3) is stored as MONTH 2; hour and minute are left untouched.
            EditTimeView.this.calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getDay());
            EditTimeView.this.calendar.set(java.util.Calendar.MONTH, calendar.getMonth() - 1);
            EditTimeView.this.calendar.set(java.util.Calendar.YEAR, calendar.getYear());
            String time = DateFormatHelper.formatMonthTitle(calendar.getMonth(), calendar.getYear());
            dateText.setText(time);
        }
    };

    private void goToNextMonth(Context context) {
        calendarView.scrollToNext(true);
    }

    private void goToPrevMonth(Context context) {
        calendarView.scrollToPre(true);
    }

    /**
     * Only asks the listener to pick a ringtone; nothing is closed or reset here.
     */
    private void notifyCancelled(Context context) {
        if (timerChangedListener != null) {
            timerChangedListener.onPickRingtone();
        }
    }

    /**
     * Matches the stored rule by substring in a fixed order, and the first hit wins. A null, empty
     * or unmatched rule ends as DOES_NOT_REPEAT. For example, a rule containing only the WEEKLY
     * text fails the first two checks and gets the weekly label.
     */
    private void updateRepeatText() {
        String recurrenceRule = note.recurrenceRule;
        int textId = R.string.reminder_does_not_repeat;
        recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;

        if (!TextUtils.isEmpty(recurrenceRule)) {
            if (recurrenceRule.contains(SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT.toString())) {
                textId = R.string.reminder_does_not_repeat;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
            } else if (recurrenceRule.contains(SublimeRecurrencePicker.RecurrenceOption.DAILY.toString())) {
                textId = R.string.reminder_repeat_daily;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DAILY;
            } else if (recurrenceRule.contains(SublimeRecurrencePicker.RecurrenceOption.WEEKLY.toString())) {
                textId = R.string.reminder_repeat_weekly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.WEEKLY;
            } else if (recurrenceRule.contains(SublimeRecurrencePicker.RecurrenceOption.MONTHLY.toString())) {
                textId = R.string.monthly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.MONTHLY;
            } else if (recurrenceRule.contains(SublimeRecurrencePicker.RecurrenceOption.YEARLY.toString())) {
                textId = R.string.yearly;
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.YEARLY;
            }
        }

        repeatText.setText(getContext().getString(textId));
    }


    private void onDateSelected(Context context) {

    }

    /**
     * The time is applied only when the picker's callback fires with hour, minute and an AM/PM
     * flag; closing the picker any other way leaves calendar unchanged.
     */
    private void showTimePicker(Context context) {
        DialogReminderTimeSpinnerFragment2 dialog = new DialogReminderTimeSpinnerFragment2(context);
        dialog.setTimeCallback((hour, minute, amOrPm) ->
                setTimeFromPicker(context, hour, minute, amOrPm));
        dialog.show2();
    }

    private void initViews(Context context) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edit_time, this, true);

        titleView = dialogView.findViewById(R.id.titleview);
        // Calendar view
        calendarView = dialogView.findViewById(R.id.calendarView);

        // Date/Time pickers
        dateText = dialogView.findViewById(R.id.tvDate);
        timeText = dialogView.findViewById(R.id.tvTime_new);

        // Repeat/Ringtone options
        repeatText = dialogView.findViewById(R.id.repeat_new);
        ringtoneText = dialogView.findViewById(R.id.rington_new);

        // Navigation and actions
        monthPrevView = dialogView.findViewById(R.id.iv_month_pre);
        monthNextView = dialogView.findViewById(R.id.iv_month_next);
        dialogOkView = dialogView.findViewById(R.id.dialog_ok);
        dialogCancelView = dialogView.findViewById(R.id.dialog_cancel);

        // Layout containers
        timeLayout = dialogView.findViewById(R.id.time_layout);
        repeatLayout = dialogView.findViewById(R.id.repeat_layout);
        ringtoneLayout = dialogView.findViewById(R.id.rington_layout);


        // Get either a new or pre-chosen date/time


        Long  urlAlarmValue  = null;
        // EDIT_ALARM takes its start time from oldAlarmTime and ADD_ALARM from
        // futureOrDefault(null). EDIT_TIME hides the repeat and ringtone rows, retitles the view
        // and leaves urlAlarmValue null, so note.showDate is used below. NORMAL parses note.alarm.
        if (viewType == VIEW_TYPE.EDIT_ALARM) {
            urlAlarmValue = DateTimeUtils.parseTimestampOrNow(oldAlarmTime);
        } else if (viewType == VIEW_TYPE.ADD_ALARM) {
            urlAlarmValue = DateTimeUtils.futureOrDefault(null);
        } else if (viewType == VIEW_TYPE.EDIT_TIME) {
            repeatLayout.setVisibility(GONE);
            ringtoneLayout.setVisibility(GONE);
            titleView.setText(R.string.edit_time_edit);
        } else {
            urlAlarmValue = DateTimeUtils.parseTimestampOrNow(note.alarm);
        }



        // Initialize ringtone name
        String alarmsURIString = SettingsHelper.INSTANCE.getConfig().getRingtoneUri();
        // The ringtone row starts from the configured URI. Text from the first dot onward is
        // dropped, so "chime.ogg" shows as "chime"; a name without a dot is shown whole.
        if (!TextUtils.isEmpty(alarmsURIString)) {
            Uri uri = Uri.parse(alarmsURIString);
            String fileName = AssetDrawables.getFileName(uri);
            if (fileName != null && fileName.length() > 0) {
                try {
                    int index = fileName.indexOf(".");
                    if (index >= 0) {
                        fileName = fileName.substring(0, index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ringtoneText.setText(fileName);
            }
        }

        // Initialize calendar

        calendar = java.util.Calendar.getInstance();

        // Falls back to the note's showDate only when no alarm value was resolved, which is the
        // EDIT_TIME case.
        long time;
        if (urlAlarmValue != null) {
             time = urlAlarmValue;
        }else {
            time = note.showDate;
        }
        calendar.setTimeInMillis(time);
        timeText.setText(DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME));
        // MONTH is 0-based here and the calendar view is 1-based, hence the +1.
        calendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH), true);


        // Runs last so every handler sees the seeded calendar and bound views.
        setupListeners(context);

    }

    private static class EditTimeArgs {
        VIEW_TYPE type;
        Note note;
        String oldAlarmTime;
    }

    /**
     * Chooses where the start time comes from, which rows are visible, and which broadcast OK
     * sends.
     */
    public enum VIEW_TYPE {
        ADD_ALARM,
        EDIT_ALARM,
        NORMAL,
        EDIT_TIME,;
    }

    /**
     * Updates only the displayed ringtone name; this view does not keep the URI. A missing extra
     * or a null file name leaves the label as it was.
     */
    private BroadcastReceiver ringtoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.warn("=====mReceiver==");
            String uriString = intent.getStringExtra(EXTRA_URI_KEY);

            if (uriString == null) {
                LogUtils.debug("=======uriString is null========");
                return;
            }
            Uri uri = Uri.parse(uriString);
            if (uri == null) {
                return;
            }
            String fileName = AssetDrawables.getFileName(uri);
            LogUtils.warn("=====fileName==" + fileName);
            if (fileName == null) {
                return;
            }
            int index = fileName.indexOf(".");
            if (index >= 0) {
                ringtoneText.setText(fileName.substring(0, index));
            } else {
                ringtoneText.setText(fileName);
            }

        }
    };


    /**
     * Index order 0-4 (none, daily, weekly, monthly, yearly) must match reminder_repeat_array and
     * the defaultSelected mapping in showRepeatDialog. A null index changes nothing. An index
     * outside 0-4 shows the does-not-repeat label and keeps the previous recurrenceOption.
     */
    private void setRecurrenceByIndex(Integer selectedIndex) {
        if (selectedIndex != null) {
            int resStringId = R.string.reminder_does_not_repeat;
            if (selectedIndex == 0) {
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
                resStringId = R.string.reminder_does_not_repeat;
            } else if (selectedIndex == 1) {
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DAILY;
                resStringId = R.string.reminder_repeat_daily;
            } else if (selectedIndex == 2) {
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.WEEKLY;
                resStringId = R.string.reminder_repeat_weekly;
            } else if (selectedIndex == 3) {
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.MONTHLY;
                resStringId = R.string.monthly;
            } else if (selectedIndex == 4) {
                recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.YEARLY;
                resStringId = R.string.yearly;
            }
            repeatText.setText(getContext().getString(resStringId));
        }

    }

    private void showRepeatDialog(Context context) {
        Integer resId = R.array.reminder_repeat_array;
        if (context == null || resId == null) {
            return;
        }
        String[] simpleArray = context.getResources().getStringArray(resId);
        if (simpleArray == null) {
            return;
        }


        SublimeRecurrencePicker.RecurrenceOption oldValue = recurrenceOption;

        String title = context.getResources().getString(R.string.reminder_repeat);
        String positiveBtnTitle = context.getResources().getString(R.string.ok);
        String negativeBtnTitle = context.getResources().getString(R.string.cancel);
        // Maps the current option to its row, the reverse of setRecurrenceByIndex;
        // DOES_NOT_REPEAT, or any option not listed, preselects row 0.
        int defaultSelected = 0;
        if (oldValue == SublimeRecurrencePicker.RecurrenceOption.DAILY) {
            defaultSelected = 1;
        } else if (oldValue == SublimeRecurrencePicker.RecurrenceOption.WEEKLY) {
            defaultSelected = 2;
        } else if (oldValue == SublimeRecurrencePicker.RecurrenceOption.MONTHLY) {
            defaultSelected = 3;
        } else if (oldValue == SublimeRecurrencePicker.RecurrenceOption.YEARLY) {
            defaultSelected = 4;
        }


        List<String> options = Arrays.asList(simpleArray);

        DialogUtils.showSelectionDialog(context, title,
                positiveBtnTitle,
                negativeBtnTitle,
                options,
                defaultSelected,
                true,
                (DialogUtils.PositiveSelectListener<Integer>) integer -> {
                    // Only the positive button applies a choice; the negative handler leaves
                    // recurrenceOption as it was.
                    setRecurrenceByIndex(integer);

                }, (DialogUtils.NegativeSelectListener<Integer>) integer -> {

                });

    }

    private void onDateClick(Context context, View view) {
        onDateSelected(context);
    }

    private void onNextMonthClick(Context context, View view) {
        goToNextMonth(context);
    }

    private void onPrevMonthClick(Context context, View view) {
        goToPrevMonth(context);
    }

    private void onOkClick(Context context, View view) {
        confirmAndBroadcast(context);
    }

    /**
     * Cancel path: unregisters the ringtone receiver and reports onClose(false) without passing
     * on the edited time.
     */
    private void dismissDialog(Context context) {
        // unregisterReceiver throws if the receiver is not registered, so this path and
        // confirmAndBroadcast each expect to run at most once per view.
        if (context != null && ringtoneReceiver != null) {
            context.unregisterReceiver(ringtoneReceiver);
        }
        if (timerChangedListener != null) {
            timerChangedListener.onClose(false);
        }
    }

    private void onDismissClick(Context context, View view) {
        dismissDialog(context);
    }

    private void onCancelClick(Context context, View view) {
        notifyCancelled(context);
    }

    private void onRepeatClick(Context context, View view) {
        showRepeatDialog(context);
    }

    private void onTimeClick(Context context, View view) {
        showTimePicker(context);
    }

    /**
     * onTimeChanged carries epoch millis from the working calendar. onClose(true) follows OK and
     * onClose(false) follows cancel. The ringtone row raises onPickRingtone.
     */
    public interface TimerChangedListener {
        void onTimeChanged(long timeInMillis, SublimeRecurrencePicker.RecurrenceOption recurrenceOption);

        void onClose(boolean handled);

        void onPickRingtone();

    }

    /**
     * OK path. The listener gets onTimeChanged before onClose(true), so it can store the time before
     * closing.
     */
    private void confirmAndBroadcast(Context context) {

        // Uses the same context that registered the receiver in setupListeners.
        if (ringtoneReceiver != null) {
            context.unregisterReceiver(ringtoneReceiver);
        }
        if (timerChangedListener != null) {
            timerChangedListener.onTimeChanged(calendar.getTimeInMillis(), recurrenceOption);
            timerChangedListener.onClose(true);
        }

        // NORMAL and EDIT_TIME send no broadcast. alarm_time is the millis as a decimal string,
        // and recurrence is put in as the Serializable enum value.
        if (viewType == VIEW_TYPE.ADD_ALARM) {
            Intent intent = new Intent();
            intent.setAction("galtetix.reminder.added");
            intent.putExtra("alarm_time", String.valueOf(calendar.getTimeInMillis()));
            intent.putExtra("recurrence", recurrenceOption);
            App.instance.sendBroadcast(intent);

        } else if (viewType == VIEW_TYPE.EDIT_ALARM) {
            Intent intent = new Intent();
            intent.setAction("galtetix.reminder.edited");
            intent.putExtra("alarm_time", String.valueOf(calendar.getTimeInMillis()));
            intent.putExtra("recurrence", recurrenceOption);
            // old_alarm_time carries the caller's original timestamp string and is left out when
            // none was given.
            if (oldAlarmTime != null) {
                intent.putExtra("old_alarm_time", oldAlarmTime.toString());
            }
            App.instance.sendBroadcast(intent);

        }
    }

    /**
     * Does the same setup as the attribute-taking constructor, without layout attributes.
     */
    public EditTimeView(Context context, Note note, VIEW_TYPE viewType, String oldAlarmTime) {
        super(context);
        this.viewType = viewType;
        this.oldAlarmTime = oldAlarmTime;
        this.note = note;
        initViews(context);
    }
}
