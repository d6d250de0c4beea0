/*
 * Tracks whether an old user must be migrated, using three MMKV flags. initMigrationState runs its
 * logic only once, before migration completes, and stores needMigration. shouldMigrate returns
 * true only after that init, while migration is not complete and needMigration is set. After
 * setMigrationComplete(true), shouldMigrate returns false.
 */
package com.pridelor.libbase.cache;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

/**
 * 旧用户迁移缓存的
 */
public class UserMigrationCache {
    public static final String TAG = "UserSystemMigrationCache";

    // 缓存相关常量
    public static String migrationCompleteKey = "hasMigrationComplete";
    public static String needMigrationKey = "needMigration";
    public static String hasInitKey = "hasInitMigration";

    /**
     * 判断是否需要触发迁移
     *
     * @return 是否需要进行迁移
     */
    public boolean shouldMigrate() {
        MMKV mmkv = MMKV.defaultMMKV();

        // 1. 如果未初始化过迁移配置返回 false
        if (!mmkv.decodeBool(hasInitKey, false)) {
            QLog.logDebug(TAG, "KEY_HAS_INIT = false");
            return false;
        }
        // 2. 如果已迁移完成，返回 false
        if (isMigrationComplete()) {
            QLog.logDebug(TAG, "hasMigrationCompleted = true");
            return false;
        }
        // 3. 从缓存中获取 needMigration 标志
        boolean needMigration = isNeedMigration();
        QLog.logDebug(TAG, "needMigration : " + needMigration);
        return needMigration;
    }

    /**
     * 初始化迁移相关缓存状态
     *
     * @param needMigration 是否需要迁移
     */
    public void initMigrationState(boolean needMigration) {
        MMKV mmkv = MMKV.defaultMMKV();
        // 如果已经初始化过或已迁移完成，直接返回
        if (mmkv.decodeBool(hasInitKey, false) || isMigrationComplete()) {
            return;
        }
        // 获取当前登录状态
        boolean isLogin = UserInfoManager.getInstance().isLogin();

        // 根据参数和登录状态修复 needMigration 状态
        boolean fixedNeedMigration = !needMigration && isLogin;
        setNeedMigration(fixedNeedMigration);

        // 设置初始化标记
        mmkv.encode(hasInitKey, true);
    }

    // 单例模式实现
    public static UserMigrationCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 更新迁移完成状态
     */
    public void setMigrationComplete(boolean complete) {
        MMKV.defaultMMKV().encode(migrationCompleteKey, complete);
    }

    /**
     * 更新是否需要迁移的标志
     */
    public void setNeedMigration(boolean needMigration) {
        // Written by initMigrationState; calling it directly also changes what shouldMigrate
        // returns once init is done.
        MMKV.defaultMMKV().encode(needMigrationKey, needMigration);
    }

    public boolean isMigrationComplete() {
        return MMKV.defaultMMKV().decodeBool(migrationCompleteKey, false);
    }

    public boolean isNeedMigration() {
        return MMKV.defaultMMKV().decodeBool(needMigrationKey, false);
    }

    /**
     * 单例对象持有类
     */
    public static class InstanceHolder {
        /**
         * Created when the holder is first used; JVM class initialisation makes that happen once.
         */
        public static final UserMigrationCache INSTANCE = new UserMigrationCache();

        public static UserMigrationCache getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
