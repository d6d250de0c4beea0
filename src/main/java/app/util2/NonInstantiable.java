/*
 * Holds two static methods that ignore their argument and always throw
 * UnsupportedOperationException, so every call to either fails at runtime.
 */
package app.util2;

/**
 * <pre>
 *     desc   : 仅限私有使用的函数，被直接调用时抛出异常
 * </pre>
 */
public final class NonInstantiable {
    public static final void rejectCall(Object value) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    public static final void rejectAccess(Object value) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
