/*
 * Fixed build metadata for a WebP image integration: a debug build type, empty version and flavor,
 * and a -1 sentinel.
 */
package app.webp;

public final class WebpBuildConfig {
   public static final String VERSION_NAME = "";
   public static final String LIBRARY_PACKAGE = "com.bumptech.glide.integration.webp";
   public static final String BUILD_TYPE = "debug";
   public static final String FLAVOR = "";
   public static final boolean IS_DEBUG = true;
   public static final int INVALID_VALUE = -1;
}
