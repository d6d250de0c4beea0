/*
 * Holds an array of attribute names and one of field names, kept by reference as passed.
 */
package info;

public final class FieldMapInfo {
    public final String[] attributeNames;
    public final String[] fieldNames;

    public FieldMapInfo(String[] attributeNames, String[] fieldNames) {
        this.attributeNames = attributeNames;
        this.fieldNames = fieldNames;
    }
}
