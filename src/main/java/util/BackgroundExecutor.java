/*
 * Holds two helpers: a null check that throws with the given message, and a close that logs an
 * IOException.
 */
package util;

import java.io.Closeable;
import java.io.IOException;

public class BackgroundExecutor {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // The IOException is logged through LogUtil and is not rethrown.
                LogUtil.log(e);
            }
        }
    }
}
