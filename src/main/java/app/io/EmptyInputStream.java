/*
 * An InputStream that is always at end of stream, with EMPTY as a shared instance.
 */
package app.io;

import java.io.InputStream;

public class EmptyInputStream extends InputStream {

    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    @Override
    public int read() {
        return -1;
    }
}
