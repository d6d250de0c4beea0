/*
 * Lets an outside listener observe every touch event that reaches this frame, then dispatches it
 * to the children as usual. The listener is only notified and cannot consume events; the return
 * value comes from FrameLayout's normal dispatch.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptorFrameLayout extends FrameLayout {

    /**
     * Null means no observer; it is set through setOnViewTouchedListener.
     */
    TouchEventListener touchListener;

    public InterceptorFrameLayout(Context context) {
        super(context);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before super so the observer sees each event, down and up alike, even when a
        // child later handles it.
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnViewTouchedListener(TouchEventListener onViewTouchedListener) {
        this.touchListener = onViewTouchedListener;
    }

}
