package com.pridelor.libbase.utilcode.util;

import com.blankj.utilcode.util.FileUtils;

/**
 * Checks used before loading a local file.
 */
public final class LogUtils {

    public static boolean isFileExists(String path) {
        return FileUtils.isFileExists(path);
    }
}
