/*
 * Holds a single field name in a final field set at construction.
 */
package info;

public final class FieldNameInfo {
    public final String fieldName;

    public FieldNameInfo(String fieldName) {
        this.fieldName = fieldName;
    }
}
