/*
 * Turns a stream of MotionEvents into drag, scale and fling callbacks on a GestureListener.
 * onTouch first hands each event to a ScaleGestureDetector, which reports valid scale factors, and
 * then to processTouchEvent. processTouchEvent follows one active pointer, holds back drags until
 * the touch slop is crossed, and feeds a VelocityTracker so that a fast lift reports a fling. The
 * last position, the drag flag and the tracker carry over between events, so this relies on events
 * arriving in gesture order, starting with ACTION_DOWN.
 */
package photoview.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {

    public static final int INVALID_POINTER_ID = MotionEvent.INVALID_POINTER_ID;

    public final ScaleGestureDetector scaleDetector;

    /**
     * Created on ACTION_DOWN and recycled and set to null on ACTION_UP or ACTION_CANCEL; every use
     * first checks it for null.
     */
    public VelocityTracker velocityTracker;
    public boolean isDragging;

    public float lastTouchX;
    public float lastTouchY;
    public final float touchSlop;
    public final float minimumFlingVelocity;

    /**
     * The id names the tracked finger across events, while the index is recomputed at the end of
     * each processTouchEvent call because indices can shift between events.
     */
    public int activePointerId = INVALID_POINTER_ID;
    public int activePointerIndex = 0;

    public GestureListener callback;

    public TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        callback = listener;
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();

                // NaN or infinite factors return false and never reach the callback.
                if (Float.isNaN(scale) || Float.isInfinite(scale))
                    return false;

                // Negative factors are dropped but still reported as handled.
                if (scale >= 0) {
                    callback.onScale(scale, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);

    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean onTouch(MotionEvent event) {
        // The scale detector sees every event before drag tracking. An IllegalArgumentException
        // from either one is swallowed, and the event still counts as consumed.
        try {
            scaleDetector.onTouchEvent(event);
            return processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * Reads the active pointer's x. If the stored index is stale or -1 and the read throws, it
     * falls back to getX(), the first pointer.
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public final boolean processTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                // Example: with touchSlop 8, a move of dx 6, dy 6 gives about 8.49, so dragging
                // begins. Once set, the flag stays true until the next ACTION_DOWN clears it.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // lastTouch advances only while dragging, so before the slop is crossed dx and dy
                // are measured from the down position, and the first drag reported carries that
                // whole offset.
                if (isDragging) {
                    callback.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // A cancel ends tracking without a fling and leaves isDragging unchanged; the next
                // ACTION_DOWN resets it.
                activePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // Velocities are negated before they are reported. Example: vX 30, vY
                            // -500 with a minimum of 150 gives a maximum absolute value of 500, so
                            // the fling fires with 30 and 500 reported as -30 and 500.
                            callback.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // The replacement is index 1 when index 0 lifted, and index 0 otherwise.
                    // lastTouch moves to that pointer so the next move's delta does not jump.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // Refreshes the index for the stored id. After an up or cancel it looks up pointer id 0,
        // and a missing id gives -1, which getActiveX and getActiveY handle by falling back.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

}
