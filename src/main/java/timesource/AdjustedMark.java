/*
 * A TimeMark whose reading is the wrapped mark's reading minus a fixed nanosecond adjustment,
 * using saturating subtraction.
 */
package timesource;

/**
 * Another mark moved by adjustment: later for a positive one.
 */
public final class AdjustedMark implements TimeMark {
    public final TimeMark mark;
    public final long adjustment;

    /**
     * The third argument is not stored.
     */
    public AdjustedMark(TimeMark mark, long adjustment, Object unused) {
        this.mark = mark;
        this.adjustment = adjustment;
    }

    @Override
    public long getReading() {
        // Saturating, so huge adjustments stop at the long range; e.g. a reading of 500 with
        // adjustment 200 gives 300.
        return TimeArithmetic.subtract(mark.getReading(), adjustment);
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
        // Subtracting the negated duration adds it to the adjustment: adjustment 100 plus 50 gives
        // 150.
        return new AdjustedMark(mark, TimeArithmetic.subtract(adjustment, DurationMath.negate(duration)), null);
    }
}
