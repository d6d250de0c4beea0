package timesource;

/**
 * Time sources and their readings. Durations and readings are longs in nanoseconds.
 */
public final class TimeSources {

    public interface TimeSource {
        TimeMark markNow();
    }

    public static final class TimeUnits {

        public static final class TimeValues {

            /** A reading of the monotonic source is already in nanoseconds. */
            public static long fromNanos(long nanos) {
                return nanos;
            }

            public static ValueMark markFrom(long reading) {
                return new ValueMark(reading);
            }
        }
    }
}
