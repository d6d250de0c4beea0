package app.math;

public class MathUtils {

    /** The nearest int, halves rounded up. */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
