/*
 * Builds time marks on an abstract counter: markNow captures the current count and returns a mark
 * whose reading is the count elapsed since then, scaled to nanoseconds. Subclasses implement
 * read() in the unit passed to the constructor.
 */
package timesource;

import kotlin.time.DurationUnit;

/**
 * A time source whose readings are whole numbers of one unit.
 */
public abstract class UnitTimeSource implements TimeSources.TimeSource {
    private final DurationUnit unit;

    public UnitTimeSource(DurationUnit unit) {
        this.unit = unit;
    }

    public final DurationUnit getUnit() {
        return unit;
    }

    /**
     * Called once when a mark is taken and again on each reading of that mark.
     */
    public abstract long read();

    @Override
    public TimeMark markNow() {
        // Captured once per mark; each getReading call reads the counter again.
        final long start = read();
        return new TimeMark() {
            @Override
            public long getReading() {
                // Elapsed units, saturated, then turned into nanoseconds: with MILLISECONDS and
                // read() going from 1000 to 1250, the result is 250,000,000.
                return DurationMath.toNanos(TimeArithmetic.subtractStart(read(), start), unit);
            }

            @Override
            public boolean hasNotPassedNow() {
                return Defaults.hasNotPassedNow(this);
            }

            @Override
            public boolean hasPassedNow() {
                return Defaults.hasPassedNow(this);
            }

            @Override
            public TimeMark minus(long duration) {
                return Defaults.minus(this, duration);
            }

            @Override
            public TimeMark plus(long duration) {
                return Defaults.plus(this, duration);
            }
        };
    }
}
