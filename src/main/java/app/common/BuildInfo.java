/*
 * Compile-time constants for the debug state, library package and flavor name.
 */
package app.common;

public final class BuildInfo {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "com.pridelor.libbase";

    public static final String FLAVOR = "develop";
}
