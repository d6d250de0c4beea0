/*
 * Callback receiving cumulative bytes written, the expected total, and completion.
 */
package app.upload;

public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean isDone);
}
