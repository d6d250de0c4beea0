/*
 * Callback that receives the tapped View and the tap's x, y coordinates.
 */
package photoview.internal;

import android.view.View;

public interface ViewTapListener {

    void onViewTap(View view, float x, float y);

}
