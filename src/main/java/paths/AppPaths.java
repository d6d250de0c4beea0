package paths;

import java.io.File;

import app.crypto2.FileUtils;
import app.log.AppContext;

/**
 * Names of the app's working folders and files.
 */
public class AppPaths {

    /** The last segment of a path or url. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash == -1 ? path : path.substring(slash + 1);
    }

    /** Folder where sync uploads are gathered before they go out. */
    public static File getSyncCacheDir() {
        return dir("sync_cache");
    }

    /** Folder where downloaded sync data is unpacked. */
    public static File getSyncWorkDir() {
        return dir("sync_work");
    }

    private static File dir(String name) {
        File dir = new File(AppContext.getContext().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean writeJsonToFile(String json, String path) {
        return FileUtils.writeStringToFile(json, path);
    }

    public static boolean writeStringToFile(String content, String path) {
        return FileUtils.writeStringToFile(content, path);
    }
}
