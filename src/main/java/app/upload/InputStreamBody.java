/*
 * Adapts an InputStream into an OkHttp RequestBody. The caller fixes the content type, the length
 * is the stream's available() count, and writing copies the whole stream to the sink and then
 * closes it.
 */
package app.upload;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class InputStreamBody {
    public static RequestBody fromStream(final MediaType contentType, final InputStream inputStream)
    {
        return new RequestBody() {
            // content type
            @Override
            public MediaType contentType() {
                return contentType;
            }
            // copies the whole stream into the sink
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Stays null if Okio.source throws, which the finally block then receives.
                Source bufferedSrc=null;
                try {
                    bufferedSrc= Okio.source(inputStream);
                    sink.writeAll(bufferedSrc);
                } finally {
                    // Closing the Okio source also closes the wrapped stream, so a second writeTo
                    // reads from a closed stream.
                    Util.closeQuietly(bufferedSrc);
                }
            }

            // content length, taken from the bytes still available in the stream
            @Override
            public long contentLength() {
                try {
                    // available() can be smaller than the full stream size; an IOException is
                    // reported as length 0.
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }
        };
    }
}
