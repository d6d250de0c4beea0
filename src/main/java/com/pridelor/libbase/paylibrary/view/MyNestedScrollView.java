/*
 * A NestedScrollView that lets horizontal gestures pass to its children instead of taking them as
 * vertical scrolls. The constructors read the device's scaled touch slop. onInterceptTouchEvent
 * compares each move with the down position to choose whether to intercept.
 */
package com.pridelor.libbase.paylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    /**
     * Raw screen coordinates of the last ACTION_DOWN. Each later move is measured against them.
     */
    public int downX;
    public int downY;
    /**
     * The distance in pixels a finger must travel before a move counts as a drag, scaled to the
     * screen density.
     */
    public int touchSlop;
    public int currentY;
    public int currentX;

    public MyNestedScrollView(Context context) {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();


    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean interceptTouchEvent = true;
        switch (event.getAction()) {
            // 按下时记录起始坐标
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // Passing DOWN to the superclass lets NestedScrollView record its own drag start.
                // Without it, later vertical scrolling would not work.
                interceptTouchEvent = super.onInterceptTouchEvent(event);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                /**
                 * 在移动时
                 * 如果X轴相对按下位置的移动量大于touchslop, 就不拦截这次的事件
                 */
                currentY = (int) event.getRawY();
                currentX = (int) event.getRawX();
                // Once the horizontal distance passes the slop, the move stays with the child. For
                // example, with a slop of 24, downX of 100 and currentX of 130, the distance is 30
                // > 24, so nothing is intercepted. Small horizontal moves still go to the
                // superclass, which may start a vertical scroll.
                if (Math.abs(currentX - downX) > touchSlop) {
                    interceptTouchEvent = false;
                } else {
                    interceptTouchEvent = super.onInterceptTouchEvent(event);
                }
            }
            break;
            default: {
                interceptTouchEvent = super.onInterceptTouchEvent(event);
            }
            break;
        }

        return interceptTouchEvent;
    }


}
