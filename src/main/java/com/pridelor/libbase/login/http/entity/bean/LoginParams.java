/*
 * Builds the request for one login through three factories, one per LoginType. Each factory sets
 * the type and only its own fields, so every other field stays null. userId is set afterwards
 * through setUserId, and toString shows everything except the credentials, which it masks.
 */
package com.pridelor.libbase.login.http.entity.bean;

import android.text.TextUtils;

/**
 * What one login sends: the phone with its SMS code or verify token, a one-click token, or a
 * third-party account. userId is filled in from the login reply.
 */
public class LoginParams {

    /**
     * Each value is set by exactly one factory: PHONE_LOGIN by phone, ONE_CLICK_LOGIN by token,
     * and THIRD_PARTY_LOGIN by open.
     */
    public enum LoginType {
        PHONE_LOGIN, THIRD_PARTY_LOGIN, ONE_CLICK_LOGIN
    }

    /**
     * This is null only for an instance made with the default constructor rather than through a
     * factory.
     */
    private LoginType type;
    private String phone;
    private String code;
    private String verifyToken;
    private String token;
    private String openId;
    private String unionId;
    private String avatarUrl;
    private String nickname;
    private String thirdPlatform;
    /**
     * No factory sets this field; only setUserId does, so it stays null until then.
     */
    private String userId;

    /**
     * No argument is checked, so a null code or verifyToken passes straight through to its getter.
     */
    public static LoginParams phone(String phone, String code, String verifyToken) {
        LoginParams params = new LoginParams();
        params.type = LoginType.PHONE_LOGIN;
        params.phone = phone;
        params.code = code;
        params.verifyToken = verifyToken;
        return params;
    }

    /**
     * For example, token("abc") gives type ONE_CLICK_LOGIN, with phone, code, openId and userId
     * all null.
     */
    public static LoginParams token(String token) {
        LoginParams params = new LoginParams();
        params.type = LoginType.ONE_CLICK_LOGIN;
        params.token = token;
        return params;
    }

    public static LoginParams open(String openId, String unionId, String avatarUrl, String nickname, String thirdPlatform) {
        LoginParams params = new LoginParams();
        params.type = LoginType.THIRD_PARTY_LOGIN;
        params.openId = openId;
        params.unionId = unionId;
        params.avatarUrl = avatarUrl;
        params.nickname = nickname;
        params.thirdPlatform = thirdPlatform;
        return params;
    }

    public LoginType getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The code and the tokens are credentials: only whether they are set is shown. */
    @Override
    public String toString() {
        return "LoginParams{type=" + type + ", phone='" + phone + "', code=" + mask(code) + ", verifyToken=" + mask(verifyToken)
                + ", token=" + mask(token) + ", openId='" + openId + "', unionId='" + unionId + "', avatarUrl='" + avatarUrl
                + "', nickname='" + nickname + "', thirdPlatform='" + thirdPlatform + "', userId='" + userId + "'}";
    }

    /**
     * Null and "" both give '', and any other value gives ***. So code "123456" prints as
     * code=***, while a missing code prints as code=''.
     */
    private static String mask(String value) {
        return TextUtils.isEmpty(value) ? "''" : "***";
    }
}
