/*
 * Drag shadow the full size of its source view, with the touch point fixed 10 px right and 20 px
 * down from its top-left corner.
 */
package drag;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.View;

@TargetApi(11)
public class ViewShadowBuilder extends View.DragShadowBuilder {
    public ViewShadowBuilder(View v) {
        super(v);
    }
    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        size.set(getView().getWidth(), getView().getHeight());
        touch.set(10, 20);
    }
}
