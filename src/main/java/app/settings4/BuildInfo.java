/*
 * Holds fixed compile-time constants that identify the application build, its release version and
 * a disabled debug flag.
 */
package app.settings4;

public final class BuildInfo {

	public static final String APPLICATION_ID = "it.feio.android.checklistview";

	public static final String BUILD_TYPE = "release";

	public static final String FLAVOR = "";

	public static final boolean DEBUG = false;

	public static final int VERSION_CODE = 12;

	public static final String VERSION_NAME = "3.2.1";

}
