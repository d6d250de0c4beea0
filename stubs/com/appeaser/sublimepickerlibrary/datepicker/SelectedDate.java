// Stand-in for com.appeaser.sublimepickerlibrary.datepicker.SelectedDate of sublimepicker (not
// served): the date the picker hands back.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar startDate;

    public SelectedDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }
}
