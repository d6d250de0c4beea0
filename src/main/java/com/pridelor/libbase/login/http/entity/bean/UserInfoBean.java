/*
 * A snapshot of the login and profile values taken when UserInfoManager built it. The flags, phone
 * and third-party fields are final, while userName and iconUrl have setters that change only this
 * object.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * The signed-in user's profile as UserInfoManager holds it.
 */
public class UserInfoBean {
    private final boolean login;
    private final boolean vip;
    /**
     * Left mutable for setUserName; the stored value is changed separately, through
     * UserInfoManager.setUserName.
     */
    private String userName;
    private String iconUrl;
    private final String phone;
    private final String thirdType;
    private final String thirdUserName;
    private final String thirdUserAvatar;

    public UserInfoBean(boolean login, boolean vip, String userName, String iconUrl, String phone,
                        String thirdType, String thirdUserName, String thirdUserAvatar) {
        this.login = login;
        this.vip = vip;
        this.userName = userName;
        this.iconUrl = iconUrl;
        this.phone = phone;
        this.thirdType = thirdType;
        this.thirdUserName = thirdUserName;
        this.thirdUserAvatar = thirdUserAvatar;
    }

    /**
     * Fixed when the bean is built, so a later setLogin shows up only in a bean built after it.
     */
    public boolean isLogin() {
        return login;
    }

    public boolean isVip() {
        return vip;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The masked phone number, empty when none is bound. */
    public String getPhone() {
        return phone;
    }

    /** "wx" or "qq" for a bound third-party account, else empty. */
    public String getThirdType() {
        return thirdType;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public String getThirdUserAvatar() {
        return thirdUserAvatar;
    }
}
