package codec;

/**
 * <p>Build-time info for generator</p>
 */
public final class GeneratorInfo {

    /** Build type of artifact */
    public static final String BUILD_TYPE = "release";

    /** Package name of artifact */
    public static final String PACKAGE_NAME = "com.alipay.android.apidgen";

    /** Debug flag for artifact */
    public static final boolean DEBUG = false;

    /** Library flavor */
    public static final String FLAVOR = "generatorOnly";

    /**
     * Compile-time constant: callers hold the inlined value until rebuilt against a changed copy.
     */
    public static final String COMMIT_ID = "3c95239-clean";
}
