/*
 * Holds a method name, a parameter count and parameter types; the count is stored independently of
 * the array.
 */
package info;

public final class MethodParamsInfo {
    public final String methodName;
    public final int paramCount;
    public final Class<?>[] paramTypes;

    public MethodParamsInfo(String methodName, int paramCount, Class<?>[] paramTypes) {
        this.methodName = methodName;
        this.paramCount = paramCount;
        this.paramTypes = paramTypes;
    }
}
