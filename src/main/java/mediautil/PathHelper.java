package mediautil;

import android.net.Uri;

import java.io.File;

/** Media path helpers of the rich text editor code. */
public final class PathHelper {

    private PathHelper() {
    }

    /** The file Uri of a local path; a path that already has a scheme is parsed as a Uri. */
    public static Uri fromPath(String path) {
        return path != null && path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
