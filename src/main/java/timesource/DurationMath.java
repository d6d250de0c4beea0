/*
 * Converts nanosecond durations to and from other units through java.util.concurrent.TimeUnit,
 * negates them without overflow and formats them.
 */
package timesource;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;

/**
 * Durations held as nanoseconds.
 */
public final class DurationMath {

    static TimeUnit timeUnit(DurationUnit unit) {
        // Relies on each DurationUnit having a TimeUnit constant of the same name; valueOf throws
        // IllegalArgumentException otherwise.
        return TimeUnit.valueOf(unit.name());
    }

    /** The duration in whole units; Long.MIN_VALUE or Long.MAX_VALUE when it does not fit. */
    public static long convert(long durationNanos, DurationUnit unit) {
        return timeUnit(unit).convert(durationNanos, TimeUnit.NANOSECONDS);
    }

    public static double convertDouble(long durationNanos, DurationUnit unit) {
        // Keeps the fraction: 1,500,000 ns in MILLISECONDS gives 1.5.
        return durationNanos / (double) timeUnit(unit).toNanos(1);
    }

    /** Nanoseconds of value units. */
    public static long toNanos(long value, DurationUnit unit) {
        // TimeUnit.toNanos saturates at Long.MIN_VALUE or Long.MAX_VALUE.
        return timeUnit(unit).toNanos(value);
    }

    public static boolean isNonNegative(long durationNanos) {
        return durationNanos >= 0;
    }

    public static long negate(long durationNanos) {
        // Negating Long.MIN_VALUE overflows back to itself, so it maps to Long.MAX_VALUE.
        return durationNanos == Long.MIN_VALUE ? Long.MAX_VALUE : -durationNanos;
    }

    public static String formatValue(long durationNanos) {
        // 42 gives "42ns".
        return durationNanos + DurationFormatter.unitSymbol(DurationUnit.NANOSECONDS);
    }
}
