/*
 * Holds the profile of a user info reply behind read-only getters. It has the display id plus the
 * same nickname, avatar, phone, third-party and member fields as LoginEntity, but no uid, newUser
 * or userDirectory.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * Data of the user info reply.
 */
public class LoadUserInfoBean {
    private String displayId;
    private String nickname;
    private String avatar;
    private String maskedPhone;
    private String thirdPartyNickname;
    private String thirdPartyAvatar;
    private String thirdPartyType;
    /**
     * This is a primitive, so it is false when the reply leaves it out.
     */
    private boolean member;

    public String getDisplayId() {
        return displayId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public String getThirdPartyNickname() {
        return thirdPartyNickname;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public boolean isMember() {
        return member;
    }

    @Override
    public String toString() {
        // Prints every field, with each string in quotes, so a null one shows as 'null'.
        return "LoadUserInfoBean{displayId='" + displayId + "', nickname='" + nickname + "', avatar='" + avatar
                + "', maskedPhone='" + maskedPhone + "', thirdPartyNickname='" + thirdPartyNickname
                + "', thirdPartyAvatar='" + thirdPartyAvatar + "', thirdPartyType='" + thirdPartyType
                + "', member=" + member + "}";
    }
}
