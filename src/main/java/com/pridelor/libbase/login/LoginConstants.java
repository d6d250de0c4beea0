/*
 * Static keys, numeric codes, a default flag, two verification endpoint addresses and a request
 * timeout shared by the login module; it holds no logic.
 */
package com.pridelor.libbase.login;

/**
 * 参数常量类
 */

public class LoginConstants {

    /**
     * String keys under which a token, error code, error message, action and count are stored or
     * read.
     */
    public static final String KEY_TOKEN = "token";

    public static final String KEY_ERROR_CODE = "error_code";

    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_ACTION = "action";
    public static final String KEY_NUM = "num";
    /**
     * Each CODE_ constant holds the number in its own name, so CODE_3001 is simply 3001.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;

    public static final int CODE_2000 = 2000;

    public static final int CODE_9000 = 9000;

    public static final int CODE_3001 = 3001;
    public static final int CODE_3003 = 3003;
    public static final int CODE_3004 = 3004;

    public static final int CODE_2998 = 2998;

    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;

    public static final int CODE_7002 = 7002;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6004 = 6004;

    public static final int CODE_15000 = 15000;

    public static final Boolean DEFAULT_FLAG = false;
    /**
     * Unlike the keys and codes, both URLs and TIMEOUT_MS are not final and can be reassigned at
     * runtime.
     */
    public static String VERIFY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/verify/android";
    public static String CONSISTENCY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/consistency/android";

    /**
     * 30 * 1000 gives 30000, a thirty-second timeout when read as milliseconds.
     */
    public static long TIMEOUT_MS = 30 * 1000;
}
