/*
 * Callback that receives a RectF when a matrix change is reported.
 */
package photoview.internal;

import android.graphics.RectF;

public interface MatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
