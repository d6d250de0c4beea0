/*
 * Keeps per-user sync state in the MMKV store "user_config_sync", with every key suffixed by "_"
 * plus the logged-in user's ID. The readers return false and the writers do nothing while no user
 * is logged in. Local change and sync times are stored as millisecond timestamps, and
 * hasLocalChanges compares them.
 */
package app.sync2;

import com.pridelor.libbase.login.UserInfoManager;
import com.tencent.mmkv.MMKV;

public class UserSyncConfig {

    public static final String USER_CONFIG_SYNC_ID = "user_config_sync";

    public static final String DOWNLOAD_SUCCESS_KEY = "downloadSuccess";
    public static final String LAST_SYNC_TIME_KEY = "lastSyncTime";
    public static final String LOCAL_CHANGE_TIME_KEY = "localChangeTime";

    public final MMKV store = MMKV.mmkvWithID(USER_CONFIG_SYNC_ID);

    public static class UserSyncConfigHolder {
        public static final UserSyncConfig INSTANCE = new UserSyncConfig();

        public static UserSyncConfig getInstance() {
            return INSTANCE;
        }
    }

    public static UserSyncConfig getInstance() {
        return UserSyncConfigHolder.getInstance();
    }

    /**
     * The downloadSuccess flag reads true until a value is stored; once markDownloadPending stores
     * false, this returns false.
     */
    public boolean isDownloadNeeded() {
        if (!UserInfoManager.getInstance().isLogin()) return false;
        String userId = UserInfoManager.getInstance().getUserId();
        return store.decodeBool(DOWNLOAD_SUCCESS_KEY + "_" + userId, true); // 默认true
    }

    /**
     * True only when markLocalChanged stored a later time than markSynced; both default to 0, so a
     * fresh user reports no changes.
     */
    public boolean hasLocalChanges() {
        if(!UserInfoManager.getInstance().isLogin()) return false;
        String userId = UserInfoManager.getInstance().getUserId();
        long localTime = store.decodeLong(LOCAL_CHANGE_TIME_KEY + "_" + userId, 0);
        long lastSync = store.decodeLong(LAST_SYNC_TIME_KEY + "_" + userId, 0);
        return localTime > lastSync;
    }

    public void markDownloadPending() {
        if (!UserInfoManager.getInstance().isLogin()) return;
        String userId = UserInfoManager.getInstance().getUserId();
        store.encode(DOWNLOAD_SUCCESS_KEY + "_" + userId, false);
    }

    public void markLocalChanged() {
        if(!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        store.encode(LOCAL_CHANGE_TIME_KEY + "_" + userId, System.currentTimeMillis());
    }

    public void markSynced() {
        if(!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        long now = System.currentTimeMillis();
        store.encode(LAST_SYNC_TIME_KEY + "_" + userId, now);
    }

    /**
     * clearAll wipes the entries of every user in this store, not just the current one.
     */
    public void clearStore() {
        store.clearAll();
    }
}
