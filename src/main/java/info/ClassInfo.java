/*
 * Holds one Class reference in a final field set by the constructor.
 */
package info;

public final class ClassInfo {
    public final Class<?> type;

    public ClassInfo(Class<?> type) {
        this.type = type;
    }
}
