/*
 * Callback that receives a drag's movement as x and y offsets.
 */
package photoview.internal;

public interface DragListener {

    void onDrag(float dx, float dy);

}
