package io;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers of the rich text editor code. */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing can be done about a stream that fails to close.
        }
    }
}
