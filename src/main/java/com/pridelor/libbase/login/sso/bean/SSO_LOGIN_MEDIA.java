/*
 * Login channels; only QQ and WEIXIN have configs and handlers.
 */
package com.pridelor.libbase.login.sso.bean;

public enum SSO_LOGIN_MEDIA {

    /**qq登录*/
    QQ,

    /**
     * 微信登录
     */
    WEIXIN,


    MORE

}
