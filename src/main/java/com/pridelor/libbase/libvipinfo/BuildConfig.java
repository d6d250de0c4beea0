package com.pridelor.libbase.libvipinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.libvipinfo";
  public static final String BUILD_TYPE = "release";
}
