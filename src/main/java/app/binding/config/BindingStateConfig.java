/*
 * Holds compile-time constants for the library package name, build type and debug flag.
 */
package app.binding.config;

public final class BindingStateConfig {
  public static final String LIBRARY_PACKAGE = "com.kunminx.binding_state";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
