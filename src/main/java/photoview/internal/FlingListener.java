/*
 * Callback that receives a fling's two motion events and its x and y velocities.
 */
package photoview.internal;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
