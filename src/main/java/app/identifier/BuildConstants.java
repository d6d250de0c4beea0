/*
 * Build metadata as compile-time constants, inlined into callers, marking a non-debug release
 * build.
 */
package app.identifier;

public final class BuildConstants {
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY_FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.alibaba.openid";
}
