// Stand-in for com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker of
// sublimepicker (not served): only the recurrence options the app stores and passes around. Their
// names are ical4j's Recur.Frequency names, which RecurrenceUtils builds the RRULE from.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM
    }
}
