/*
 * A point in time whose reading is compared against zero to tell whether it has passed. Defaults
 * supplies shared implementations: minus negates the duration and calls plus, and plus wraps the
 * mark together with an offset in an AdjustedMark.
 */
package timesource;

import kotlin.SinceKotlin;

@ExperimentalMarker
@SinceKotlin(version = "1.3")
public interface TimeMark {
    public long getReading();

    public boolean hasNotPassedNow();

    public boolean hasPassedNow();

    @annotations.ExperimentalApi
    public TimeMark minus(long duration);

    @annotations.ExperimentalApi
    public TimeMark plus(long duration);


    public static final class Defaults {
        public static boolean hasNotPassedNow(@annotations.ExperimentalApi TimeMark timeMark) {
            // Zero counts as passed, so for any reading exactly one of the two checks is true.
            return !DurationMath.isNonNegative(timeMark.getReading());
        }

        public static boolean hasPassedNow(@annotations.ExperimentalApi TimeMark timeMark) {
            return DurationMath.isNonNegative(timeMark.getReading());
        }


        @annotations.ExperimentalApi
        public static TimeMark minus(@annotations.ExperimentalApi TimeMark timeMark, long duration) {
            return timeMark.plus(DurationMath.negate(duration));
        }


        @annotations.ExperimentalApi
        public static TimeMark plus(@annotations.ExperimentalApi TimeMark timeMark, long duration) {
            return new AdjustedMark(timeMark, duration, null);
        }
    }
}
