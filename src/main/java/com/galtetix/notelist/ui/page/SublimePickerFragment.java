/*
 * Shows a platform TimePickerDialog opened at the options' hour, minute and clock style; only the
 * time comes from the user. Call setCallback before the dialog is shown, because both the time
 * report and the cancel report call it directly.
 */
package com.galtetix.notelist.ui.page;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Time picker dialog for a reminder. It starts from the SublimeOptions in the "SUBLIME_OPTIONS"
 * argument and reports the picked time, with the options' date and recurrence, to the callback;
 * cancelling reports onCancelled.
 */
public class SublimePickerFragment extends DialogFragment {
    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set. The bundle must also hold the options,
        // which are read again each time the dialog is created.
        final SublimeOptions options = requireArguments().getParcelable("SUBLIME_OPTIONS");
        return new TimePickerDialog(requireContext(), (view, hourOfDay, minute) -> {
            Calendar date = Calendar.getInstance();
            // The calendar keeps the options' time of day; the picked hour and minute travel as
            // separate arguments.
            date.setTimeInMillis(options.dateMillis);
            callback.onDateTimeRecurrenceSet(new SelectedDate(date), hourOfDay, minute,
                    options.recurrenceOption, options.recurrenceRule);
        }, options.hourOfDay, options.minute, options.is24HourView);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs on back press or a touch outside the dialog; super is called first.
        callback.onCancelled();
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
