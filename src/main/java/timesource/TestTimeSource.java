/*
 * A time source for tests whose reading changes only when advance runs or the public reading field
 * is set. Readings are in nanoseconds, as fixed by the constructor.
 */
package timesource;

import kotlin.SinceKotlin;
import kotlin.time.DurationUnit;

@ExperimentalMarker
@SinceKotlin(version = "1.3")
public final class TestTimeSource extends UnitTimeSource {
    public long reading;


    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
    }

    @Override public long read() {
        return reading;
    }

    /**
     * Advances the reading by the given duration, converted to the unit of this source.
     */
    public final void advance(long duration) {
        long value = DurationMath.convert(duration, getUnit());
        // A converted value at a long bound is not added as a long; the sum is taken in double
        // instead and rejected if it leaves the long range.
        if (value == Long.MIN_VALUE || value == Long.MAX_VALUE) {
            double sum = reading + DurationMath.convertDouble(duration, getUnit());
            if (sum > Long.MAX_VALUE || sum < Long.MIN_VALUE) {
                throwOverflow(duration);
            }
            reading = (long) sum;
        } else {
            // For example, a reading of Long.MAX_VALUE - 1 advanced by 5 wraps to a negative sum,
            // so throwOverflow runs and reading keeps its old value.
            long sum = reading + value;
            // same-signed operands whose sum changes sign have overflowed
            if ((value ^ reading) >= 0 && (reading ^ sum) < 0) {
                throwOverflow(duration);
            }
            reading = sum;
        }
    }

    public final void throwOverflow(long value) {
        throw new IllegalStateException("TestTimeSource will overflow if its reading " + reading + DurationFormatter.unitSymbol(getUnit()) + " is advanced by " + DurationMath.formatValue(value) + ".");
    }
}
