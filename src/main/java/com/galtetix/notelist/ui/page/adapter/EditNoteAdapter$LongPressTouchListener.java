/*
 * Turns raw touches on an image view into either a long click or one of three clicks. ACTION_DOWN
 * records the pointer and start point and posts LongPressRunnable on the adapter's main handler.
 * Moving beyond the touch slop, lifting or cancelling removes that runnable. If the runnable
 * already ran, longPressed is true and lifting does nothing more; otherwise the x position of the
 * lift picks leftView, rightView or the touched view to click.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class EditNoteAdapter$LongPressTouchListener implements View.OnTouchListener {
    public final EditNoteAdapter adapter;
    public final View leftView;
    public final View rightView;
    /**
     * Scaled for screen density, in pixels, and compared separately against the movement on each
     * axis.
     */
    public final int touchSlop;
    public final int longPressTimeout;
    public static final int INVALID_POINTER_ID = -1;
    public float downX;
    public float downY;
    public final ImageView imageView;
    public final Runnable longPressRunnable;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Set by LongPressRunnable and cleared on each ACTION_DOWN; it decides whether ACTION_UP
     * dispatches a click.
     */
    public boolean longPressed = false;

    public EditNoteAdapter$LongPressTouchListener(EditNoteAdapter adapter, ImageView imageView, View leftView, View rightView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.leftView = leftView;
        this.rightView = rightView;

        // 获取设备特定的触摸阈值和长按超时值
        ViewConfiguration viewConfig = ViewConfiguration.get(imageView.getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        // 创建长按回调
        longPressRunnable = new EditNoteAdapter$LongPressTouchListener$LongPressRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 捕获第一个触摸点的ID和位置
                activePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                longPressed = false;

                // 启动长按检测
                adapter.mainHandler.postDelayed(longPressRunnable, longPressTimeout);
                // Returning true claims the gesture, so the later MOVE and UP events reach this
                // listener.
                return true;

            case MotionEvent.ACTION_MOVE:
                // 查找当前使用的触摸点索引
                final int pointerIndex = event.findPointerIndex(activePointerId);
                // If the tracked pointer is missing from the event, control falls through and the
                // method returns false.
                if (pointerIndex >= 0) {
                    float currentX = event.getX(pointerIndex);
                    float currentY = event.getY(pointerIndex);

                    // 检查移动是否超出阈值
                    if (Math.abs(currentX - downX) > touchSlop ||
                            Math.abs(currentY - downY) > touchSlop) {
                        // 取消长按检测
                        adapter.mainHandler.removeCallbacks(longPressRunnable);
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // 取消长按检测
                adapter.mainHandler.removeCallbacks(longPressRunnable);

                // A drag that only cancelled the long press still ends here as a click, since
                // longPressed stays false.
                if (!longPressed) {
                    float x = event.getX();
                    float width = v.getWidth();
                    // The outer 15% of the width on each side are tap zones. Example: a width of
                    // 200 gives leftEnd 30 and rightStart 170, so x 20 clicks leftView, x 180
                    // clicks rightView and x 100 clicks the view itself.
                    float leftEnd = width * 0.15f;
                    float rightStart = width * 0.85f;
                    if (x <= leftEnd) {
                        // 处理左点击
                        leftView.performClick();
                    } else if (x >= rightStart) {
                        // 处理右点击
                        rightView.performClick();
                    } else {
                        // 处理普通点击
                        v.performClick();
                    }
                }
                activePointerId = INVALID_POINTER_ID;
                return true;

            case MotionEvent.ACTION_CANCEL:
                // 取消长按检测
                adapter.mainHandler.removeCallbacks(longPressRunnable);
                activePointerId = INVALID_POINTER_ID;
                return true;
        }
        // Other actions, such as extra pointers going down or up, are not handled here.
        return false;
    }

    public static boolean setLongPressed(EditNoteAdapter$LongPressTouchListener listener, boolean longPressed) {
        listener.longPressed = longPressed;
        return longPressed;
    }
}
