/*
 * Persists one boolean in the default MMKV store saying whether the first upload is still pending;
 * the singleton holds no state of its own, so each call reads or writes MMKV directly.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

public class FirstUploadStore {

    public static FirstUploadStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final FirstUploadStore INSTANCE = new FirstUploadStore();
        public static FirstUploadStore getInstance() { return FirstUploadStore.InstanceHolder.INSTANCE; }
    }

    public static String FIRST_UPLOAD_KEY = "frist_upload";

    // --- 设置是否首次上传 ---
    public void setFirstUpload(boolean isFristUpload) {
        MMKV.defaultMMKV().encode(FIRST_UPLOAD_KEY, isFristUpload);
    }

    // --- 是否为首次上传 ---
    public boolean isFirstUpload() {
        // Reads true until something is stored, so a fresh install counts as a first upload.
        return MMKV.defaultMMKV().decodeBool(FIRST_UPLOAD_KEY, true); // 默认 true
    }

}
