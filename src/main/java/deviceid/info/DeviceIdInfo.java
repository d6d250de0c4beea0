package deviceid.info;

/**
 * <p>Build-time info for openDeviceIdLibrary</p>
 */
public final class DeviceIdInfo {

    /** Version name of artifact */
    public static final String VERSION = "1.0";

    public static final String LIBRARY_NAME = "";

    /** Build type of artifact */
    public static final String BUILD_TYPE = "release";

    /** Package name of artifact */
    public static final String PACKAGE_NAME = "com.zui.opendeviceidlibrary";

    /** Debug flag for artifact */
    public static final boolean DEBUG = false;

    /**
     * Compile-time int constant; callers get it inlined at build time, so changing it needs their
     * recompile.
     */
    public static final int VARIANT = 1;
}
