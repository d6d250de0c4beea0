/*
 * Receives the outcome of a share render: either the image file or the error.
 */
package app.veltarex;

import java.io.File;

public interface ShareCallback {
    void onSuccess(File imageFile);
    void onError(Throwable throwable);
}
