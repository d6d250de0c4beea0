/*
 * Persists a renamed channel string and a flag recording whether it has been posted, both in the
 * default MMKV store, behind a singleton.
 */
package com.pridelor.libbase.data.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * @Description: 重命名渠道缓存
 */
public class RenameChannelCache {

    public static final String RENAME_CHANNEL_KEY = "rename_channel";
    public static final String POST_RENAME_CHANNEL_KEY = "is_post_rename_channel";

    public static class SingletonHolder {
        public static final RenameChannelCache INSTANCE = new RenameChannelCache();

        public static RenameChannelCache getInstance() {
            return INSTANCE;
        }
    }

    public static RenameChannelCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public void saveRenameChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            // The literal matches RENAME_CHANNEL_KEY. Empty or null input is ignored, so an
            // earlier value stays, and getRenameChannel returns an empty string until one is
            // saved.
            MMKV.defaultMMKV().encode("rename_channel", channel);
        }
    }

    public String getRenameChannel() {
        return MMKV.defaultMMKV().decodeString("rename_channel", "");
    }

    public boolean isPostRenameChannel() {
        // The literal matches POST_RENAME_CHANNEL_KEY, and the flag reads false until
        // setPostRenameChannel stores a value.
        return MMKV.defaultMMKV().decodeBool("is_post_rename_channel", false);
    }

    public void setPostRenameChannel(boolean isPostRenameChannel) {
        MMKV.defaultMMKV().encode("is_post_rename_channel", isPostRenameChannel);
    }

}
