package app.config6;

public final class BuildConfig
{
    public static final String APP_NAME = "notemabu";
    public static final String APPLICATION_ID = "notepad.bianqian.biji";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "cn_oppo";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "local";
    public static final String VARIANT_TAG = "notemabuCn_oppoLocal";
    public static final int VERSION_CODE = 211;
    public static final String VERSION_NAME = "2.1.1";
}
