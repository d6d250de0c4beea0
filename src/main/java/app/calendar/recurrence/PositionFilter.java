/*
 * Picks dates by 1-based position from an ical4j DateList, with negative positions counting from
 * the end. Results follow the order of positions, and positions outside the list are skipped.
 */
package app.calendar.recurrence;

import dates.DateListUtil;

import java.util.Collections;

import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.transform.Transformer;

public class PositionFilter implements Transformer<DateList> {

    public final NumberList positions;

    public PositionFilter(NumberList positions) {
        this.positions = positions;
    }

    @Override
    public DateList transform(DateList dates) {
        if (positions.isEmpty()) {
            return dates;
        }

        // Sorts the caller's list in place, so positions count in date order.
        Collections.sort(dates);
        DateList result = DateListUtil.copyEmpty(dates);

        int size = dates.size();
        for (int pos : positions) {
            // pos may be negative
            if (pos > 0 && pos <= size) {
                result.add(dates.get(pos - 1));
            } else if (pos < 0 && pos >= -size) {
                result.add(dates.get(size + pos));
            }
        }
        return result;
    }
}
