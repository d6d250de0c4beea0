package app.storage;

import java.io.File;

/**
 * File steps before packing a folder into a zip.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * True when the source folder exists and the zip's folder is there; a zip left from an earlier
     * run is deleted first so it cannot be taken for the new one.
     */
    public static boolean prepareFiles(File sourceDir, File zipFile) {
        if (zipFile.exists() && !zipFile.delete()) {
            return false;
        }
        File parent = zipFile.getParentFile();
        return sourceDir.isDirectory() && (parent == null || parent.isDirectory() || parent.mkdirs());
    }
}
