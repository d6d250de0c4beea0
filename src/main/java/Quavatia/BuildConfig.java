package Quavatia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kunminx.keyvalue_dispatch";
  public static final String BUILD_TYPE = "release";
}
