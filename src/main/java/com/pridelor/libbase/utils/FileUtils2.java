package com.pridelor.libbase.utils;

import java.io.File;

/**
 * File helpers for the image picker.
 */
public class FileUtils2 {

    /**
     * The File for name in dir, not yet created on disk. An existing file of that name is kept
     * when keepExisting is true and deleted otherwise; null when it cannot be deleted.
     */
    public static File createFile(File dir, String name, boolean keepExisting) {
        File file = new File(dir, name);
        if (file.exists() && !keepExisting && !file.delete()) {
            return null;
        }
        return file;
    }
}
