/*
 * Holds a method name and a parameter type name as two final strings.
 */
package info;

public final class MethodDescInfo {
    public final String methodName;
    public final String paramTypeName;

    public MethodDescInfo(String methodName, String paramTypeName) {
        this.methodName = methodName;
        this.paramTypeName = paramTypeName;
    }
}
