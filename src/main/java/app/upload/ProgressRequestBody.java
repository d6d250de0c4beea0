/*
 * Wraps another RequestBody so that writing it reports upload progress. writeTo routes the
 * delegate's output through a CountingSink, which adds up each chunk's byte count. It calls the
 * listener at most every 100 ms and when the count reaches the content length. Content type and
 * length come from the delegate, so a body built with the listener-only constructor needs
 * setDelegate before any of these calls.
 */
package app.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import netutil.HttpLog;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;
    public ProgressListener listener;
    /**
     * Replaced on each writeTo by the counter for that write.
     */
    public CountingSink sink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public ProgressRequestBody(ProgressListener listener) {
        this.listener = listener;
    }

    // content type of the wrapped body
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    public void setDelegate(RequestBody delegate) {
        this.delegate = delegate;
    }

    // content length of the wrapped body, -1 if it cannot be read
    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
          HttpLog.log(e.getMessage());
        }
        // -1 is OkHttp's unknown length. totalBytes then stays non-positive and is re-queried on
        // every write, and the done flag is never true.
        return -1;
    }

    // writes the wrapped body through a sink that counts the written bytes
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        this.sink = countingSink;
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the remaining buffered bytes through the counter, so the final progress
        // call fires.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;
        public long totalBytes = 0;
        public long lastUpdateTime;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        // reports progress at most every 100 ms and once all bytes are written
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The total is fetched on the first write. E.g. for 250 bytes written as 200 then 50,
            // the second write brings bytesWritten to 250 and reports isDone true whatever the
            // elapsed time.
            if (totalBytes <= 0) {
                totalBytes = ProgressRequestBody.this.contentLength();
            }
            bytesWritten += byteCount;
            long current = System.currentTimeMillis();
            if (current - lastUpdateTime >= 100 || bytesWritten == totalBytes) {
                listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
                lastUpdateTime = System.currentTimeMillis();
            }
            HttpLog.log("bytesWritten="+bytesWritten+" ,totalBytesCount="+totalBytes);
        }
    }
}
