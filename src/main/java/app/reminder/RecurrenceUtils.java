/*
 * Builds iCalendar recurrence rules from a picker's repeat choice and computes, with ical4j, the
 * next time such a rule fires.
 */
package app.reminder;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;
import java.util.Date;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.property.RRule;

public class RecurrenceUtils {

    public interface RecurrenceCallback {
        void onTime(long nextAlarm);
        void onRule(String rule);
    }

    /**
     * For any option but DOES_NOT_REPEAT it returns a new rule of that frequency with a fixed
     * UNTIL date, whether or not a rule existed; for DOES_NOT_REPEAT it returns existing
     * unchanged, possibly null. The option name must match a Recur.Frequency name: if not, a null
     * existing yields an empty string, otherwise the exception propagates.
     */
    public static String buildRecurrenceRule(SublimeRecurrencePicker.RecurrenceOption mRecurrenceOption, String existing) {
        try {
            if (existing == null && mRecurrenceOption != SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT) {
                // Make it repeat forever
                final Recur recur = new Recur(Recur.Frequency.valueOf(mRecurrenceOption.toString()), new DateTime(32519731800000L));
                final RRule rrule = new RRule(recur);
                // Drops the property name so only the rule value is kept, the form nextOccurrence
                // passes back to setValue.
                return rrule.toString().replace("RRULE:", "");
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        if (existing != null && mRecurrenceOption != SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT) {
            // Replace the existing rule with one for the new frequency
            final Recur recur = new Recur(Recur.Frequency.valueOf(mRecurrenceOption.toString()), new DateTime(32519731800000L));
            final RRule rrule = new RRule(recur);
            return rrule.toString().replace("RRULE:", "");
        }
        return existing;

    }

    /**
     * Searches from one minute after the start, or from now if that is later: start 10:00 with now
     * 9:00 searches from 10:01, and now 12:30 searches from 12:30. Returns 0 when no occurrence is
     * left or the rule cannot be parsed.
     */
    public static Long nextOccurrence(long startTimeMillis, long currentTimeMillis, String rule) {
        try{
            final RRule rrule = new RRule();
            rrule.setValue(rule);
            final Recur recur = rrule.getRecur();
            long minStart = startTimeMillis + (60 * 1000);
            if (minStart < currentTimeMillis) {
                minStart = currentTimeMillis;
            }
            final Date next = recur.getNextDate(new DateTime(startTimeMillis), new DateTime(minStart));
            return next == null ? 0 : next.getTime();
        }catch (Exception e){
            e.printStackTrace();
            return 0L;
        }

    }

    public static Long nextOccurrenceFromNow(long startTimeMillis, String rule) {
        return nextOccurrence(startTimeMillis, Calendar.getInstance().getTimeInMillis(), rule);
    }


}
