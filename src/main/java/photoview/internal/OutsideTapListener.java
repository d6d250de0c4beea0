/*
 * Callback that receives the ImageView on which an outside tap was reported.
 */
package photoview.internal;

import android.widget.ImageView;

public interface OutsideTapListener {

    void onOutsideTap(ImageView imageView);

}
