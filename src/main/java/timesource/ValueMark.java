/*
 * Holds a raw monotonic reading and computes the elapsed time from it on each call through
 * MonotonicTimeSource.instance.
 */
package timesource;

/**
 * A mark on the monotonic source; its reading is the time elapsed since it.
 */
public final class ValueMark implements TimeMark {
    public final long reading;

    public ValueMark(long reading) {
        this.reading = reading;
    }

    @Override
    public long getReading() {
        return MonotonicTimeSource.instance.elapsedSince(reading);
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
        // Subtracting the negated duration adds it to the stored reading with saturation: a
        // reading of 1000 plus 200 gives a mark holding 1200.
        return new ValueMark(TimeArithmetic.subtract(reading, DurationMath.negate(duration)));
    }
}
