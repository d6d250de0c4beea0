/*
 * Holds a method name and a parameter type name as two final strings.
 */
package info;

public final class MethodTypeInfo {
    public final String methodName;
    public final String paramTypeName;

    public MethodTypeInfo(String methodName, String paramTypeName) {
        this.methodName = methodName;
        this.paramTypeName = paramTypeName;
    }
}
