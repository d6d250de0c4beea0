/*
 * Holds the outcome of an authentication call, adding credential fields to the success flag and
 * error code of ResultBase, and reduces them to an integer status.
 */
package app.auth;

import util.AppLogUtils;

public class AuthResult extends ResultBase {

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_APPKEY_ERROR = "APPKEY_ERROR";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNVERIFIED = 1;
    /**
     * 验证失败
     */
    public static final int CODE_FAILED = 2;

    /**
     * APP_KEY错误
     */
    public static final int CODE_APPKEY_ERROR = 3;

    public String appKey;
    public String userId;
    public String token;
    public String timestamp;
    public String enabled;
    public String nonce;
    public String sign;
    public String secret;

    public String extra = "";

    public String getUserId() {
        // A null user id is reported as "0".
        return userId == null ? "0" : userId;
    }

    /**
     * 安全验证结果状态检查
     */
    public int checkStatus() {
        // A successful result with an empty token still yields CODE_FAILED.
        if (success) {
            if (AppLogUtils.isEmpty(this.token)) {
                return CODE_FAILED;
            }
            return CODE_SUCCESS;
        }
        // Only the exact error code APPKEY_ERROR maps to CODE_APPKEY_ERROR; every other failure is
        // CODE_FAILED.
        if (STATUS_APPKEY_ERROR.equals(errorCode)) {
            return CODE_APPKEY_ERROR;
        }
        return CODE_FAILED;
    }


    /**
     * 鉴权返回的状态为可用
     */
    public boolean isEnabled() {
        return "1".equals(enabled);
    }
}
