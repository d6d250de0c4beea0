/*
 * Compile-time constants: debug off, release build type, package name.
 */
package app.sync;

public final class SyncConfig2 {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.pridelor.sync";
}
