/*
 * Holds the account and profile fields of a login reply behind read-only getters. The class has no
 * setters, so each field holds whatever the reply filled in, or else its Java default.
 */
package com.pridelor.libbase.login.http.entity;

/**
 * Data of the login reply: the account and the profile it carries.
 */
public class LoginEntity {
    private String uid;
    private String nickName;
    private String avatar;
    private String maskedPhone;
    private String thirdPartyNickname;
    private String thirdPartyAvatar;
    private String thirdPartyType;
    private String userDirectory;
    /**
     * This is a primitive, so a reply without it reads as false, meaning not a member; newUser
     * behaves the same way.
     */
    private boolean member;
    private boolean newUser;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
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

    public String getUserDirectory() {
        return userDirectory;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order; a null string shows as 'null' inside its quotes,
        // for example avatar='null'.
        return "LoginEntity{uid='" + uid + "', nickName='" + nickName + "', avatar='" + avatar
                + "', maskedPhone='" + maskedPhone + "', thirdPartyNickname='" + thirdPartyNickname
                + "', thirdPartyAvatar='" + thirdPartyAvatar + "', thirdPartyType='" + thirdPartyType
                + "', userDirectory='" + userDirectory + "', member=" + member + ", newUser=" + newUser + "}";
    }
}
