package dates;

import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.util.Dates;

public class DateListUtil {

    /** An empty list of the same date type, time zone and UTC setting. */
    public static DateList copyEmpty(DateList dates) {
        return Dates.getDateListInstance(dates);
    }
}
