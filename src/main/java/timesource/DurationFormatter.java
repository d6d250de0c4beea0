/*
 * Maps a Kotlin DurationUnit to the short symbol used in formatted durations.
 */
package timesource;

import kotlin.time.DurationUnit;

public class DurationFormatter {

    public static String unitSymbol(DurationUnit unit) {
        switch (unit) {
            case NANOSECONDS:
                return "ns";
            case MICROSECONDS:
                return "us";
            case MILLISECONDS:
                return "ms";
            case SECONDS:
                return "s";
            case MINUTES:
                return "m";
            case HOURS:
                return "h";
            // DAYS, and any unit not listed above, falls through to "d".
            default:
                return "d";
        }
    }
}
