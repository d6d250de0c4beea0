/*
 * Callback that receives a scale factor and the focus point's x, y coordinates.
 */
package photoview.internal;

public interface ScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
