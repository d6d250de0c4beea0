/*
 * Holds a static method that does nothing when called.
 */
package timesource;

public final class NoOp {
    public static void noop() {
    }
}
