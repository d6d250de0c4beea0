/*
 * Starts a drag of the touched view's parent as soon as a finger goes down, using that parent both
 * for the shadow and as the drag's local state, which ChecklistDragListener reads back. It
 * vibrates for the configured duration when settings enable vibration.
 */
package drag;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import app.settings4.App2;

@TargetApi(11)
public class DragStartListener implements View.OnTouchListener {


    public final void startDragFromView(View view) {
        final View parent = (View) view.getParent();
        ViewShadowBuilder shadow = new ViewShadowBuilder(parent);
        parent.startDrag(null, shadow, parent, 0);
        if(App2.getSettings().isVibrationEnabled()){
            Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(App2.getSettings().getVibrationDuration());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startDragFromView(v);
            return true;
        } else {
            // Other touch actions are not consumed.
            return false;
        }
    }
}
