package timesource;

/**
 * Saturating arithmetic on nanosecond readings: results past the long range stick at its ends.
 */
public final class TimeArithmetic {

    public static long subtract(long value, long amount) {
        long result = value - amount;
        return ((value ^ amount) < 0 && (value ^ result) < 0) ? (value < 0 ? Long.MIN_VALUE : Long.MAX_VALUE) : result;
    }

    /** Time elapsed from start to now, both readings of one source. */
    public static long subtractStart(long now, long start) {
        return subtract(now, start);
    }

    /** Time from start to end. */
    public static long difference(long start, long end) {
        return subtract(end, start);
    }
}
