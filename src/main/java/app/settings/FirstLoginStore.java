/*
 * Stores a per-user first-login flag in the default MMKV instance, under first_login_ plus the
 * openId, so openId "abc" uses key first_login_abc; one shared instance is reached through the
 * holder class.
 */
package app.settings;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class FirstLoginStore {

    public final String baseKey = "first_login";

    public FirstLoginStore() {

    }

    public void setFirstLogin(String openId, boolean isFirstLogin) {
        if (!TextUtils.isEmpty(openId)) {
            MMKV.defaultMMKV().encode(baseKey + "_" + openId, isFirstLogin);
        }
    }

    public boolean isFirstLogin(String openId) {
        if (!TextUtils.isEmpty(openId)) {
            // An openId with nothing stored counts as a first login, through the default true; a
            // null or empty openId reads as false, and setFirstLogin ignores it.
            return MMKV.defaultMMKV().decodeBool(baseKey + "_" + openId, true);
        } else {
            return false;
        }
    }


    // 单例持有类
    public static class FirstLoginHolder {
        public static final FirstLoginStore instance = new FirstLoginStore();

        // 静态工厂方法获取实例
        public static FirstLoginStore getInstance() {
            return instance;
        }
    }

    public static FirstLoginStore getInstance() {
        return FirstLoginHolder.getInstance();
    }

}
