/*
 * Login methods passed to LoginListener callbacks to identify which medium reported.
 */
package com.pridelor.libbase.login.config;

public enum LOGIN_MEDIA {
    QQ,
    WEIXIN,
    QQ_CODE,
    WEIXIN_CODE,
    PHONE_ONE_LICK,
    PHONE_VERIFICATION_CODE,
    DEVICE
}
