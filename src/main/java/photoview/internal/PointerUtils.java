package photoview.internal;

import android.view.MotionEvent;

/** Pointer helpers of the touch gesture detector. */
public final class PointerUtils {
    private PointerUtils() {
    }

    /** The pointer index a pointer-down or pointer-up action refers to. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
