/*
 * Gives the day of the month of a date (1 to 31), read in the default time zone.
 */
package manager;

import java.util.Calendar;
import java.util.Date;

public class ChannelUtil {

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
