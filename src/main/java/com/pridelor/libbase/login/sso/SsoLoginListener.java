package com.pridelor.libbase.login.sso;

import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;

import java.util.Map;

/**
 * Callbacks for one login attempt. SsoLogin.login calls onStart only after the config and listener
 * checks pass.
 */
public interface SsoLoginListener {
    /**
     * 登录成功回调
     *
     * @param  type 登录方式
     * @param result 授权信息
     */
    void onSuccess(SSO_LOGIN_MEDIA type, Map<String, String> result);

    /**
     * 登录失败回调
     *
     * @param type 登录方式
     * @param err 异常信息
     */
    void onError(SSO_LOGIN_MEDIA type, Throwable err);

    /**
     * 取消登录
     *
     * @param type 登录方式
     */
    void onCancel(SSO_LOGIN_MEDIA type);


    /**
     * 开始授权
     * @param type 登录方式
     */
    void onStart(SSO_LOGIN_MEDIA type);
}
