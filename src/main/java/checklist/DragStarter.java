/*
 * Starts a system drag of the touched view's parent as soon as a finger goes down, passing that
 * parent as the drag's local state so drag listeners can find and move it.
 */
package checklist;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts dragging the touched item's parent view on touch down.
 */
public class DragStarter implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			startDrag(view);
			return true;
		}
		return false;
	}

	public final void startDrag(View draggedView) {

		ClipData clip = android.content.ClipData.newPlainText("", "");

		View view = (View) draggedView.getParent();
		view.startDrag(clip, new View.DragShadowBuilder(view), view, 0);
	}
}
