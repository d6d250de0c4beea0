/*
 * Base for per-channel login handlers. It keeps the current activity weakly, along with the
 * channel config and the result listener, and each attach replaces them. isAvailable is false
 * unless a subclass overrides it, and normalizeGender maps raw gender values to Chinese labels.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;

import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;

import java.lang.ref.WeakReference;

public abstract class SsoHandler {

    /**
     * Weak so that a handler held by the singleton manager does not keep a finished Activity
     * alive.
     */
    public WeakReference<Activity> activityRef;
    public SsoConfig.SsoMediaConfig config;
    public SsoLoginListener listener;
    public Context context = null;
    public static final String ERR_CODE_KEY = "errcode";
    public static final String ERR_MSG_KEY = "errmsg";
    public static final String NICKNAME_KEY = "nickname";
    public static final String HEAD_IMG_URL_KEY = "headimgurl";
    public static final String LANGUAGE_KEY = "language";
    public static final String PRIVILEGE_KEY = "privilege";
    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static String DEFAULT_SCOPE = "snsapi_userinfo,snsapi_friend,snsapi_message";

    public SsoHandler() {
        config = null;
    }

    public void attachActivity(Context activity, SsoConfig.SsoMediaConfig config) {
        // A non-Activity context leaves the previous activityRef in place, while config is always
        // replaced.
        if (activity instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) activity);
        }
        this.config = config;
    }

    public void setListener(SsoLoginListener listener) {
        this.listener = listener;
    }

    public SsoLoginListener getListener() {
        return listener;
    }

    public boolean isAvailable() {
        return false;
    }


    /**
     * Examples: "m" or "1" give 男, Integer 2 gives 女 and null gives "". Anything else, such as "x"
     * or a Long 1, comes back as its toString.
     */
    public String normalizeGender(Object gender) {
        if (gender == null) {
            return "";
        } else if (gender instanceof String) {
            if (gender.equals("m") || gender.equals("1") || gender.equals("男")) {
                return "男";
            } else if (gender.equals("f") || gender.equals("2") || gender.equals("女")) {
                return "女";
            }

            return gender.toString();
        } else if (gender instanceof Integer) {
            if (((Integer) gender).intValue() == 1) {
                return "男";
            }
            if (((Integer) gender).intValue() == 2) {
                return "女";
            }
            return gender.toString();
        } else {
            return gender.toString();
        }
    }
}
