/*
 * Reports time as nanoseconds elapsed since startNanos, converting readings through the
 * TimeSources value helpers and handing arithmetic to TimeArithmetic. markNow and read both start
 * from elapsedNanos, so every mark shares the same origin.
 */
package timesource;

import kotlin.SinceKotlin;

/**
 * Time source backed by System.nanoTime(), measured from the moment this class is loaded.
 */
@ExperimentalMarker
@SinceKotlin(version = "1.3")
public final class MonotonicTimeSource implements TimeSources.TimeSource {
    @annotations.ExperimentalApi
    public static final MonotonicTimeSource instance;

    static {
        // The implicit constructor uses no static state, so building the instance before
        // startNanos is assigned has no effect on readings.
        MonotonicTimeSource timeSource = new MonotonicTimeSource();
        instance = timeSource;
    }

    public static final long startNanos = System.nanoTime();

    public final long elapsedNanos() {
        // Only differences between nanoTime values are meaningful, so readings are kept relative
        // to the load-time sample.
        return System.nanoTime() - startNanos;
    }

    public final long elapsedSince(long reading) {
        return TimeArithmetic.subtractStart(elapsedNanos(), reading);
    }

    @Override public ValueMark markNow() {
        return TimeSources.TimeUnits.TimeValues.markFrom(read());
    }

    public long read() {
        return TimeSources.TimeUnits.TimeValues.fromNanos(elapsedNanos());
    }

    public final long diffDuration(long start, long end) {
        return TimeSources.TimeUnits.TimeValues.fromNanos(TimeArithmetic.difference(start, end));
    }

    public final long minusNanos(long readingNanos, long durationNanos) {
        return TimeArithmetic.subtract(readingNanos, durationNanos);
    }


    @Override
    @annotations.ExperimentalApi
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
