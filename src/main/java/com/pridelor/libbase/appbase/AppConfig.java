/*
 * Compile-time build constants: debug off, the flavor name and the package name.
 */
package com.pridelor.libbase.appbase;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "develop";
  public static final String PACKAGE_NAME = "com.pridelor.libbase.appbase";

}
