/*
 * Gives InfoRecord an InfoSnapshot subtype. copyOf reads a record's two strings and its long value
 * through the getters into a new instance, and returns null for null input.
 */
package app.settings2;

import info.InfoRecord;

public class InfoSnapshot extends InfoRecord {

    public InfoSnapshot(String first, String second, long longValue) {
        super(first, second, longValue);
    }

    public static InfoSnapshot copyOf(InfoRecord source) {
        if (source == null) {
            return null;
        }
        return new InfoSnapshot(source.getFirstString(), source.getSecondString(), source.getLongValue());
    }
}
