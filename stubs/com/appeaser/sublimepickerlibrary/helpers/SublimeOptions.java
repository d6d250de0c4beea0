// Stand-in for com.appeaser.sublimepickerlibrary.helpers.SublimeOptions of sublimepicker (not
// served): the picker's start values (date, time, 24-hour clock, recurrence), passed to the picker
// fragment as a Parcelable argument.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {

    public enum Picker {DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER}

    public Picker pickerToShow = Picker.DATE_PICKER;
    public int displayOptions;
    public long dateMillis = System.currentTimeMillis();
    public int hourOfDay;
    public int minute;
    public boolean is24HourView;
    public SublimeRecurrencePicker.RecurrenceOption recurrenceOption =
            SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
    public String recurrenceRule;

    public SublimeOptions() {
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setDateParams(Calendar calendar) {
        dateMillis = calendar.getTimeInMillis();
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    public SublimeOptions setRecurrenceParams(SublimeRecurrencePicker.RecurrenceOption option, String rule) {
        recurrenceOption = option;
        recurrenceRule = rule;
        return this;
    }

    protected SublimeOptions(Parcel in) {
        pickerToShow = Picker.valueOf(in.readString());
        displayOptions = in.readInt();
        dateMillis = in.readLong();
        hourOfDay = in.readInt();
        minute = in.readInt();
        is24HourView = in.readByte() != 0;
        recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.valueOf(in.readString());
        recurrenceRule = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickerToShow.name());
        dest.writeInt(displayOptions);
        dest.writeLong(dateMillis);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeByte((byte) (is24HourView ? 1 : 0));
        dest.writeString(recurrenceOption.name());
        dest.writeString(recurrenceRule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
