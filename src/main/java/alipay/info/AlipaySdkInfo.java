package alipay.info;

/**
 * <p>Build-time info for alipaySdk</p>
 */
public final class AlipaySdkInfo {

    /** Version name of artifact */
    public static final String VERSION = "15.8.42";

    /**
     * Compile-time constant inlined into callers, who keep the old value until rebuilt against a
     * changed copy.
     */
    public static final String ARTIFACT = "h.a.3.8.42";

    /** Build type of artifact */
    public static final String BUILD_TYPE = "release";

    /** Package name of artifact */
    public static final String PACKAGE_NAME = "com.alipay.sdk";

    /** Debug flag for artifact */
    public static final boolean DEBUG = false;

    public static final String SDK_NAME = "alipaySdk";

    public static final String COMMIT_ID = "7a055d1-dirty";
}
