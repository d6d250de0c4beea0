/*
 * Centered dialog with hour, minute and AM/PM scroll pickers that returns the chosen time through
 * TimeCallback. The constructor picks 24-hour or 12-hour display from the system setting.
 * initViews then fills the pickers, hides the AM/PM column in 24-hour mode, colors the pickers by
 * theme, preselects the current time and wires listeners, in that order. Selection listeners keep
 * hour, minute and amPm in step with the pickers, and Save passes those fields to the callback.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.widget.scrollpicker.ScrollPickerView;
import com.galtetix.notelist.ui.widget.scrollpicker.StringScrollPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogReminderTimeSpinnerFragment2 extends CustomDialog {
    public StringScrollPicker hourPicker;
    public StringScrollPicker minutePicker;
    public StringScrollPicker amPmPicker;

    public TimeCallback timeCallback;
    /**
     * Items are only ever appended, never cleared, so a second call to fillPickerData would
     * duplicate every entry.
     */
    public List<CharSequence> hourItems = new ArrayList<>();
    public List<CharSequence> minuteItems = new ArrayList<>();
    public List<CharSequence> amPmItems = new ArrayList<>();
    /**
     * In 12-hour mode hour runs 0 to 11 as Calendar.HOUR does, with 0 for twelve; amPm is 0 for AM
     * and 1 for PM, and it becomes -1 on save in 24-hour mode.
     */
    public int hour = 0;
    public int minute = 0;
    public int amPm = 0;
    public boolean is24Hour = false;
    public View amPmLayout;

    public DialogReminderTimeSpinnerFragment2(Context context) {
        this.context = context;
        this.is24Hour = DateFormat.is24HourFormat(context);
    }

    /**
     * 设置默认时间为当前时间
     */
    public final void setCurrentTime(View rootView) {
        // Does nothing until initViews has found the pickers.
        if (hourPicker == null) return;
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int hour12 = now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        if (is24Hour) {
            this.hour = hour;
            hourPicker.setCurrentItem(hour, false);
        } else {
            this.hour = hour12;
            // Calendar.HOUR is 0 at twelve o'clock, which is the last item ("12")
            hourPicker.setCurrentItem(hour12 == 0 ? 11 : hour12 - 1, false);
        }
        // Preselects the next minute: 14:37 gives 38, and 59 wraps to 00 without changing the
        // hour.
        this.minute = (minute + 1) > 59 ? 0 : minute + 1;
        minutePicker.setCurrentItem(this.minute, false);

        // AM/PM follows the 24-hour value, so 15:05 gives PM (1), and it is set even when the
        // column is hidden.
        if (hour >= 12) {
            amPm = 1;
        } else {
            amPm = 0;
        }
        amPmPicker.setCurrentItem(amPm, false);
    }

    @Override
    public void initView2(View rootView) {
        this.style = Style.STYLE_PADDING_32;
        this.gravity = Gravity.CENTER;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.onDismissListener = null;
        this.onShowListener = null;
        initViews();
        super.initView2(rootView);
    }

    @Override
    public CustomDialog show2() {
        showDialog(context, context.getClass().getName());
        return this;
    }

    public void initViews() {
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_reminder_time_spinner2, null, false);
        hourPicker = customView.findViewById(R.id.viewsScrollPickerHour);
        minutePicker = customView.findViewById(R.id.viewsScrollPickerMinute);
        amPmPicker = customView.findViewById(R.id.viewsScrollPickerAmPm);
        amPmLayout = customView.findViewById(R.id.am_pm_layout);
        // The pickers need their data before setCurrentTime selects positions in them.
        fillPickerData(customView);
        if (is24Hour) {
            amPmLayout.setVisibility(View.GONE);
        } else {
            amPmLayout.setVisibility(View.VISIBLE);
        }

        if (!App.getInstance().isDarkTheme()) {
            // With the dark theme, both picker colors switch to white. The second color in
            // each pair is the same color at alpha 0x48.
            hourPicker.setColors(Color.BLACK, 0x48000000);
            minutePicker.setColors(Color.BLACK, 0x48000000);
            amPmPicker.setColors(Color.BLACK, 0x48000000);
        } else {
            hourPicker.setColors(Color.WHITE, 0x48FFFFFF);
            minutePicker.setColors(Color.WHITE, 0x48FFFFFF);
            amPmPicker.setColors(Color.WHITE, 0x48FFFFFF);
        }

        setCurrentTime(customView);
        setupListeners(customView);
    }

    public final void fillPickerData(View rootView) {
        if (is24Hour) {
            // 24-hour items run "00" to "23", so a position equals the hour; 12-hour items run
            // "01" to "12", one ahead of the position.
            for (int i = 0; i <= 23; i++) {
                if (i < 10) {
                    hourItems.add("0" + i);
                } else {
                    hourItems.add(i + "");
                }
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    hourItems.add("0" + i);
                } else {
                    hourItems.add(i + "");
                }
            }
        }


        // Minute items run "00" to "59", so a position equals the minute.
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minuteItems.add("0" + i);
            } else {
                minuteItems.add(i + "");
            }
        }
        amPmItems.add("AM");
        amPmItems.add("PM");
        if (hourPicker != null) {
            hourPicker.setData(hourItems);
            minutePicker.setData(minuteItems);
            amPmPicker.setData(amPmItems);

        }
    }

    public final void setupListeners(View rootView) {
        if (hourPicker == null) {
            return;
        }
        hourPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView view, int position) {
                // In 12-hour mode the position maps back to a Calendar.HOUR-style value: position
                // 0 ("01") gives 1, and position 11 ("12") gives 0.
                hour = position;
                if (is24Hour) return;
                hour = (hour + 1) % 12;
            }

            @Override
            public void onScrollingChanged(boolean scrolling) {
            }

        });
        minutePicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView view, int position) {
                minute = position;
            }

            @Override
            public void onScrollingChanged(boolean scrolling) {
            }

        });
        amPmPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView view, int position) {
                amPm = position;
            }

            @Override
            public void onScrollingChanged(boolean scrolling) {
            }

        });
        TextView cancelLabel = rootView.findViewById(R.id.dialog_cancel);
        cancelLabel.setText(R.string.cancel);
        cancelLabel.setOnClickListener(v -> {
            dismiss();
        });

        TextView saveLabel = rootView.findViewById(R.id.dialog_ok);
        saveLabel.setText(R.string.edit_save);
        saveLabel.setOnClickListener(v -> {
            // amPm is -1 in 24-hour mode so the callback gets no AM/PM part; timeCallback is not
            // null-checked, so setTimeCallback must run before Save is tapped.
            if (is24Hour) amPm = -1;
            timeCallback.onTimeSelected(hour, minute, amPm);
            dismiss();
        });

    }


    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    /**
     * Receives an hour of 0 to 23 with amPm -1, or an hour of 0 to 11 with amPm 0 for AM or 1 for
     * PM.
     */
    public interface TimeCallback {
        void onTimeSelected(int selectedHour, int pickerMinutes, int selectedAmPm);
    }
}
