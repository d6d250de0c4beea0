/*
 * Persists the signed-in account's profile in the default MMKV store, one entry per value under
 * the "user_info_" prefix, and serves it either value by value or as a cached UserInfoBean. Every
 * setter goes through putText or putFlag, which write the entry and drop the cached bean, so the
 * next getUserInfoBean call rebuilds it from the store. Single getters read the store directly and
 * never touch the cache. MMKV has to be initialized before any call reaches kv().
 */
package com.pridelor.libbase.login;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

/**
 * The signed-in account and its profile, kept in the default MMKV store so they survive a restart.
 * The older and newer names of one value share its entry: userId and openId (the uid from the
 * login reply), nickName and userName, avatar and iconUrl, member and vipStatus, thirdPartyType
 * and thirdLoginType, thirdPartyNickname and thirdUserName, thirdPartyAvatar and thirdUserAvatar.
 */
public class UserInfoManager {
    /**
     * Prepended to every key, so USER_NAME is stored as "user_info_user_name".
     */
    private static final String KEY_PREFIX = "user_info_";
    private static final String LOGIN = "login";
    private static final String VIP = "vip";
    private static final String UID = "uid";
    private static final String USER_NAME = "user_name";
    private static final String ICON_URL = "icon_url";
    private static final String PHONE = "phone";
    private static final String THIRD_TYPE = "third_type";
    private static final String THIRD_USER_NAME = "third_user_name";
    private static final String THIRD_USER_AVATAR = "third_user_avatar";
    private static final String DISPLAY_ID = "display_id";
    private static final String IDENTITY_TYPE = "identity_type";
    private static final String LOGIN_TYPE = "login_type";
    private static final String USER_DIRECTORY = "user_directory";
    private static final String UNION_ID = "union_id";
    /**
     * These are the text keys that clearUserInfo blanks; a new text key left out of this array
     * survives a clear.
     */
    private static final String[] TEXT_KEYS = {UID, USER_NAME, ICON_URL, PHONE, THIRD_TYPE, THIRD_USER_NAME,
            THIRD_USER_AVATAR, DISPLAY_ID, IDENTITY_TYPE, LOGIN_TYPE, USER_DIRECTORY, UNION_ID};

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    /**
     * Built by getUserInfoBean; null means it is rebuilt on the next call.
     */
    private UserInfoBean userInfoBean;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private static MMKV kv() {
        return MMKV.defaultMMKV();
    }

    /**
     * A missing entry reads as the default "", so a key that was never written gives "" rather
     * than null.
     */
    private static String text(String key) {
        return kv().decodeString(KEY_PREFIX + key, "");
    }

    /**
     * A missing entry reads as false, so a store with nothing written is logged out and not VIP.
     */
    private static boolean flag(String key) {
        return kv().decodeBool(KEY_PREFIX + key, false);
    }

    /**
     * Null is stored as "", so setUserName(null) followed by getUserName() gives "". Dropping the
     * cache here keeps getUserInfoBean from returning a bean older than the store.
     */
    private synchronized void putText(String key, String value) {
        kv().encode(KEY_PREFIX + key, value == null ? "" : value);
        userInfoBean = null;
    }

    private synchronized void putFlag(String key, boolean value) {
        kv().encode(KEY_PREFIX + key, value);
        userInfoBean = null;
    }

    /**
     * The same object until a stored value changes. Changes made on the bean itself last only
     * until then; they are not stored.
     */
    public synchronized UserInfoBean getUserInfoBean() {
        if (userInfoBean == null) {
            // Only the two flags and six of the text values go into the bean. The uid, display id,
            // identity type, login type, user directory and union id are reached only through
            // their own getters.
            userInfoBean = new UserInfoBean(flag(LOGIN), flag(VIP), text(USER_NAME), text(ICON_URL), text(PHONE),
                    text(THIRD_TYPE), text(THIRD_USER_NAME), text(THIRD_USER_AVATAR));
        }
        return userInfoBean;
    }

    public UserInfoBean getUserInfo() {
        return getUserInfoBean();
    }

    /** Clears the account and every profile value. */
    public synchronized void clearUserInfo() {
        // Entries are overwritten with "" and false rather than removed, so later reads return the
        // same as for a key that was never written.
        for (String key : TEXT_KEYS) {
            kv().encode(KEY_PREFIX + key, "");
        }
        kv().encode(KEY_PREFIX + LOGIN, false);
        kv().encode(KEY_PREFIX + VIP, false);
        userInfoBean = null;
    }

    public boolean isLogin() {
        // Reads the store, not the cached bean, so it reflects setLogin at once even while an
        // older bean is still held by a caller.
        return flag(LOGIN);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void setLogin(boolean login) {
        putFlag(LOGIN, login);
    }

    public void setVipStatus(boolean vip) {
        putFlag(VIP, vip);
    }

    public void setMember(boolean member) {
        setVipStatus(member);
    }

    public String getOpenId() {
        return text(UID);
    }

    public void setOpenId(String uid) {
        // The same entry is read back by getOpenId, getUserId, getEncryptKey and getUserKey, so
        // changing the uid changes all four.
        putText(UID, uid);
    }

    public String getUserId() {
        return getOpenId();
    }

    public void setUserId(String uid) {
        setOpenId(uid);
    }

    /** The key of the user's synced files: the uid, so every device of the account has it. */
    public String getEncryptKey() {
        return getOpenId();
    }

    public String getUserKey() {
        return getEncryptKey();
    }

    public String getUnionId() {
        return text(UNION_ID);
    }

    public String getUserName() {
        return text(USER_NAME);
    }

    public void setUserName(String userName) {
        putText(USER_NAME, userName);
    }

    public String getNickname() {
        return getUserName();
    }

    public void setNickName(String nickName) {
        setUserName(nickName);
    }

    public String getAvatar() {
        return text(ICON_URL);
    }

    public void setIconUrl(String iconUrl) {
        putText(ICON_URL, iconUrl);
    }

    public void setAvatar(String avatar) {
        setIconUrl(avatar);
    }

    /**
     * Stores the value as given; UserInfoBean.getPhone returns this same value once the bean is
     * rebuilt.
     */
    public void setUserPhone(String maskedPhone) {
        putText(PHONE, maskedPhone);
    }

    public String getThirdLoginType() {
        return text(THIRD_TYPE);
    }

    public void setThirdLoginType(String thirdType) {
        putText(THIRD_TYPE, thirdType);
    }

    public void setThirdPartyType(String thirdType) {
        setThirdLoginType(thirdType);
    }

    public void setThirdUserName(String name) {
        putText(THIRD_USER_NAME, name);
    }

    public void setThirdPartyNickname(String name) {
        setThirdUserName(name);
    }

    public void setThirdUserAvatar(String avatar) {
        putText(THIRD_USER_AVATAR, avatar);
    }

    public void setThirdPartyAvatar(String avatar) {
        setThirdUserAvatar(avatar);
    }

    public String getDisplayId() {
        return text(DISPLAY_ID);
    }

    public void setDisplayId(String displayId) {
        putText(DISPLAY_ID, displayId);
    }

    public String getIdentityType() {
        return text(IDENTITY_TYPE);
    }

    public void setIdentityType(String identityType) {
        putText(IDENTITY_TYPE, identityType);
    }

    /** The display name of the login media, as LoginManager.recordLoginType stores it. */
    public String getLoginType() {
        return text(LOGIN_TYPE);
    }

    public void setLoginType(String loginType) {
        putText(LOGIN_TYPE, loginType);
    }

    public void setUserDirectory(String userDirectory) {
        putText(USER_DIRECTORY, userDirectory);
    }
}
