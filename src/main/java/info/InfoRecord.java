package info;

/**
 * Two strings and a number describing the app at one moment: package name, version name and the
 * time the package was last updated.
 */
public class InfoRecord {
    private final String firstString;
    private final String secondString;
    private final long longValue;

    public InfoRecord(String firstString, String secondString, long longValue) {
        this.firstString = firstString;
        this.secondString = secondString;
        this.longValue = longValue;
    }

    public String getFirstString() {
        return firstString;
    }

    public String getSecondString() {
        return secondString;
    }

    public long getLongValue() {
        return longValue;
    }
}
