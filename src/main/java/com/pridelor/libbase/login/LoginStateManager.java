/*
 * Process-wide singleton holding two copy-on-write listener lists. notifyLogin and notifyLogout
 * call each registered listener in the order it was added, on the caller's thread. getLoginInfo
 * queries UserInfoManager on every call and caches nothing, so it always reflects the current
 * login state.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners that an account has logged in or has logged out (deregistered). Listeners may
 * remove themselves while they are told.
 */
public class LoginStateManager {

    private static final LoginStateManager INSTANCE = new LoginStateManager();

    /**
     * Copy-on-write lists let a listener remove itself during a notify loop without
     * ConcurrentModificationException. The loop walks the snapshot taken when it began, so a
     * listener removed mid-loop that has not yet been reached is still called.
     */
    private final CopyOnWriteArrayList<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<LogoutListener> logoutListeners = new CopyOnWriteArrayList<>();

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public interface LoginListener {
        void onLogin();
    }

    public interface LogoutListener {
        void onLogout();
    }

    /** The signed-in account; its value is the uid. */
    public static class LoginInfo {
        private final String value;

        public LoginInfo(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Null while no account is signed in. */
    public LoginInfo getLoginInfo() {
        String uid = UserInfoManager.getInstance().getOpenId();
        // Requires both isLogin and a non-empty openId; a logged-in state with an empty id still
        // returns null.
        return UserInfoManager.getInstance().isLogin() && !TextUtils.isEmpty(uid) ? new LoginInfo(uid) : null;
    }

    public void addLoginListener(LoginListener listener) {
        // Null is ignored. Adding the same listener twice registers it twice, and it is then
        // called twice.
        if (listener != null) {
            loginListeners.add(listener);
        }
    }

    public void addLogoutListener(LogoutListener listener) {
        if (listener != null) {
            logoutListeners.add(listener);
        }
    }

    public void removeLogoutListener(LogoutListener listener) {
        // Removes only the first occurrence of a listener that was added more than once.
        logoutListeners.remove(listener);
    }

    public void notifyLogin() {
        for (LoginListener listener : loginListeners) {
            listener.onLogin();
        }
    }

    public void notifyLogout() {
        for (LogoutListener listener : logoutListeners) {
            listener.onLogout();
        }
    }
}
