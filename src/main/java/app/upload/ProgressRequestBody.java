package app.upload;

import java.io.IOException;

import o0Oo.Ou30070O8Oo_2;
import o0Oo.u300780o_2;

import oo8u3007O08.u3007oO_2;

import qokio.o0o8u3007_2;
import qokio.ou30070u30078ou3007_2;
import qokio.u3007O_2;
import qokio.u3007o0u3007o0;

public class ProgressRequestBody extends u300780o_2 {
    public u300780o_2 delegate;
    public ProgressListener listener;
    public CountingSink sink;

    public ProgressRequestBody(u300780o_2 delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * Leaves delegate null, so setDelegate must be called before any other method, or they throw
     * NullPointerException.
     */
    public ProgressRequestBody(ProgressListener listener) {
        this.listener = listener;
    }

    // content type of the wrapped body
    @Override
    public Ou30070O8Oo_2 〇Ooo() {
        return delegate.〇Ooo();
    }

    public void setDelegate(u300780o_2 delegate) {
        this.delegate = delegate;
    }

    // content length of the wrapped body, -1 if it cannot be read
    @Override
    public long O8〇oO8〇88() {
        try {
            return delegate.O8〇oO8〇88();
        } catch (IOException e) {
          u3007oO_2.〇o0〇o0(e.getMessage());
        }
        // A -1 here makes CountingSink ask again on each write, since it refreshes while
        // totalBytes <= 0.
        return -1;
    }

    // writes the wrapped body through a sink that counts the written bytes
    @Override
    public void 〇o〇0O〇0O(u3007o0u3007o0 sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        // Replaced on every write, so it holds only the counts of the latest write.
        this.sink = countingSink;
        u3007o0u3007o0 bufferedSink = o0o8u3007_2.〇O8(countingSink);
        delegate.〇o〇0O〇0O(bufferedSink);
        // Flush so bytes still held in bufferedSink reach countingSink and are counted before
        // returning.
        bufferedSink.flush();
    }

    public final class CountingSink extends u3007O_2 {
        public long bytesWritten = 0;
        public long totalBytes = 0;
        public long lastUpdateTime;

        public CountingSink(ou30070u30078ou3007_2 delegate) {
            super(delegate);
        }

        // reports progress at most every 100 ms and once all bytes are written
        @Override
        public void 〇oO〇0o0O(qokio.u3007O8 source, long byteCount) throws IOException {
            // Passes the bytes on first, so progress only ever reports bytes already handed to the
            // delegate.
            super.〇oO〇0o0O(source, byteCount);
            // The length is looked up on the first write and again while it stays -1 or 0.
            if (totalBytes <= 0) {
                totalBytes = ProgressRequestBody.this.O8〇oO8〇88();
            }
            bytesWritten += byteCount;
            long current = System.currentTimeMillis();
            // lastUpdateTime starts at 0, so the first write always reports. With writes 40 ms
            // apart, every third one reports. If the length is unknown, bytesWritten never equals
            // totalBytes and isDone stays false.
            if (current - lastUpdateTime >= 100 || bytesWritten == totalBytes) {
                listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
                lastUpdateTime = System.currentTimeMillis();
            }
            u3007oO_2.〇o〇0O〇0O("bytesWritten="+bytesWritten+" ,totalBytesCount="+totalBytes);
        }
    }
}
