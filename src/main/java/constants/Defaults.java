package constants;

/**
 * Default values of checklist display options.
 */
public class Defaults {
    /** A new checklist has no title. */
    public static final String TITLE = "";
}
