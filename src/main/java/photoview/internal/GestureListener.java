/*
 * Callback that TouchGestureDetector drives with drag offsets, scale changes and fling velocities.
 */
package photoview.internal;

public interface GestureListener {

    void onDrag(float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
