/*
 * Callback that receives the ImageView and the x, y coordinates of a photo tap.
 */
package photoview.internal;

import android.widget.ImageView;

public interface PhotoTapListener {

    void onPhotoTap(ImageView imageView, float x, float y);
}
