/*
 * Constants that describe this library build: debug off, release build type, an empty flavor and
 * the version name and code.
 */
package obverio.config;

public final class LibraryConfig {
  public static final boolean DEBUG = false;
  public static final String VERSION = "2.1";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE = "com.zalrazo.obverio";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
}
