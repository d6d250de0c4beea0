/*
 * Forwards string writing and stream reading to app.crypto2.FileUtils and returns its results
 * unchanged.
 */
package util;

import java.io.InputStream;

import app.crypto2.FileUtils;

public class FileIOUtils {

    public static boolean writeStringToFile(String content, String path) {
        return FileUtils.writeStringToFile(content, path);
    }

    public static String readStream(InputStream in) {
        return FileUtils.readStream(in);
    }
}
