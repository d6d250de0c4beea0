package util;

import java.io.File;

import app.crypto2.FileUtils;

public class PathUtils {

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** True when the path names a file that is on this device. */
    public static boolean isLocalPath(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** The text of the file fileName in dir; null when it cannot be read. */
    public static String readFile(String dir, String fileName) {
        return FileUtils.readText(new File(dir, fileName), false);
    }
}
