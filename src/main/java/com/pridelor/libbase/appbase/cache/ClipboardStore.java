/*
 * Stores two booleans in the default MMKV store, one for whether the clipboard was fetched and one
 * for whether it was a hit, and reads and writes them through one shared instance.
 */
package com.pridelor.libbase.appbase.cache;

import com.tencent.mmkv.MMKV;

public class ClipboardStore {

    public static final String HIT_KEY = "clipboard_hit";
    public static final String FETCHED_KEY = "clipboard_fetched";

    public static ClipboardStore getInstance() {
        return ClipboardStore.SingletonHolder.getInstance();
    }

    public boolean isClipboardHit() {
        // Reads false until a value has been written under the key.
        return MMKV.defaultMMKV().decodeBool(HIT_KEY, false);
    }

    public boolean isClipboardFetched() {
        return MMKV.defaultMMKV().decodeBool(FETCHED_KEY, false);
    }

    public void setClipboardFetched(boolean fetched) {
        MMKV.defaultMMKV().encode(FETCHED_KEY, fetched);
    }

    public void setClipboardHit(boolean hit) {
        MMKV.defaultMMKV().encode(HIT_KEY, hit);
    }

    /**
     * The instance is created when this holder class is first used. All state lives in MMKV, so
     * any other instance would see the same flags.
     */
    public static class SingletonHolder {

        public static final ClipboardStore instance = new ClipboardStore();

        public static ClipboardStore getInstance() {
            return instance;
        }

    }
}
