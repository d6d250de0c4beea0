package checklist;

import app.log.LogUtils;

import android.animation.LayoutTransition;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.galtetix.notelist.util.ScreenUtils;

/**
 * Handles drags of checklist items: hides the dragged view, moves it to the position of each item
 * it enters, and auto-scrolls the surrounding ScrollView when the drag is near its top or bottom
 * edge.
 */
public class ChecklistDragListener implements View.OnDragListener {
    public static final String TAG = ChecklistDragListener.class
            .getSimpleName();

    /** Auto-scroll towards the top of the list. */
    public static final int SCROLL_UP = 0;

    /** Auto-scroll towards the bottom of the list. */
    public static final int SCROLL_DOWN = 1;

    /** The scroll direction. */
    public int scrollDirection;

    /** Whether auto scrolling is running. */
    public volatile boolean autoScrolling = false;

    /** The auto scroll thread. */
    public Thread autoScrollThread;

    /** The scroll view containing the dragged item. */
    public ScrollView scrollView;

    /** The layout transition saved while dragging. */
    public LayoutTransition savedTransition;

    public static int getScrollDirection(ChecklistDragListener listener) {
        return listener.scrollDirection;
    }

    public static ScrollView getScrollView(ChecklistDragListener listener) {
        return listener.scrollView;
    }

    public static boolean isAutoScrolling(ChecklistDragListener listener) {
        return listener.autoScrolling;
    }

    public static String getTagName() {
        return TAG;
    }

    /**
     * Scrolls the list step by step while auto scrolling is on.
     */
    public class AutoScrollTask implements Runnable {

        /** The target. */
        public View target;

        public AutoScrollTask(View target) {
            this.target = target;
        }

        @Override
        public void run() {
            // The direction is read once, so a later change to scrollDirection only applies after
            // this loop ends and a new task is started.
            final int distance;

            // Determine if the list should be scrolled up or down
            if (ChecklistDragListener.getScrollDirection(ChecklistDragListener.this) == SCROLL_UP)
            {
                distance = -ChecklistConstants.STEP;
            } else {
                distance = ChecklistConstants.STEP;
            }

            // Scroll the list until told to stop
            while (ChecklistDragListener.isAutoScrolling(ChecklistDragListener.this))
            {
                // Each pass scrolls STEP dp, about every 10 ms, until the flag is cleared.
                final ScrollView view = ChecklistDragListener.getScrollView(ChecklistDragListener.this);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.smoothScrollBy(0, ScreenUtils.dpToPx(distance));
                    }
                });
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    // An interrupt from stopAutoScroll lands here; the flag is already false by
                    // then, so the loop exits at its next check.
                    android.util.Log.d(ChecklistDragListener.getTagName(), "InterruptedException");
                }
            }
        }
    }

    // ///////////////////
    // Auto-scroll functions

    /**
     * Gets the offset of the view in the scroll view: the scroll position
     * minus the heights of all siblings above the view and its ancestors.
     */
    public final int getOffsetInScrollView(ScrollView ll, View v) {
        // Worked example: scrollY 300 with two 80 px siblings above the view gives 300 - 160 =
        // 140. The loop ends only on reaching ll, so v must be a descendant of it.
        int offset = 0;

        // Start from the scroll position
        offset += ll.getScrollY();

        // Continue through the parent views in the hierarchy until you
        // get to the ScrollView
        while (true) {
            ViewGroup parent = (ViewGroup) v.getParent();

            // Subtract the heights of all siblings above you
            int childCount = parent.indexOfChild(v);
            for (int i = 0; i < childCount; ++i) {
                offset -= parent.getChildAt(i).getHeight();
            }

            if (parent.equals(ll)) {
                return offset;
            } else {
                v = parent;
            }
        }
    }

    /**
     * Start auto scroll.
     */
    public final void startAutoScroll(View target) {
        // Only one scroll thread runs at a time; calls made while it runs are ignored, including
        // ones with a new direction.
        if (!autoScrolling) {
            autoScrollThread = new Thread(new AutoScrollTask(target));
            autoScrolling = true;
            autoScrollThread.start();
        }
    }

    /**
     * Stop auto scroll.
     */
    public final void stopAutoScroll() {
        if (autoScrolling) {
            // Cleared before the interrupt so the loop sees false when its sleep is cut short.
            autoScrolling = false;

            if ((autoScrollThread != null) && (autoScrollThread.isAlive())) {
                autoScrollThread.interrupt();
            }
        }
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        final int action = event.getAction();
        // The view passed as local state to startDrag, which is the row being dragged.
        View draggedView = (View) event.getLocalState();

        // 查找拖拽项最近的ScrollView祖先
        scrollView = (ScrollView) findScrollViewAncestor(draggedView);

        Log.v(TAG, "Dragging item. Action: " + action + " target："
                + target
        );

        // Returning true for ACTION_DRAG_STARTED is what keeps this view receiving the later
        // events of the drag.
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                return onDragStarted(event, draggedView);

            case DragEvent.ACTION_DRAG_ENTERED:
                return onDragEntered(target, draggedView);

            case DragEvent.ACTION_DRAG_EXITED:
                return onDragExited(target, draggedView);

            // Drop and end share one cleanup; running it twice only repeats the same resets.
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED:
                return onDragEnded(draggedView);

            case DragEvent.ACTION_DRAG_LOCATION:
                return onDragLocation(target, event);

            default:
                break;
        }
        return true;
    }

    /**
     * 查找拖拽项最近的ScrollView祖先。
     *
     * @param draggedView 拖拽的视图
     * @return 最近的ScrollView或null
     */
    public final View findScrollViewAncestor(View draggedView) {
        ViewParent parent = draggedView.getParent();
        while (parent != null && !(parent instanceof ScrollView)){
            parent = parent.getParent();
        }
        return (View) parent;
    }

    /**
     * On drag location.
     */
    public final boolean onDragLocation(View target, DragEvent event) {
        // Scroll list if near the top or bottom of the screen
        if (hasTag(target, ChecklistConstants.LIST_TAG)) {
            // Gives the drag point's distance from the ScrollView's visible top. Example: y 50 in
            // the list, 200 px of content above the list, scrollY 180: 50 + 200 - 180 = 70, under
            // the threshold, so it scrolls up.
            float scrollRelativePos = event.getY() - getOffsetInScrollView(
                    scrollView, target);

            // Within SCROLL_THRESHOLD px of the top scrolls up, within it of the bottom scrolls
            // down; anywhere else stops scrolling.
            if (scrollRelativePos < ChecklistConstants.SCROLL_THRESHOLD) {
                scrollDirection = SCROLL_UP;
                startAutoScroll(target);
            } else if ((scrollView.getHeight() - scrollRelativePos) < ChecklistConstants.SCROLL_THRESHOLD)
            {
                scrollDirection = SCROLL_DOWN;
                startAutoScroll(target);
            } else {
                stopAutoScroll();
            }
            return true;
        }
        return false;
    }

    /**
     * On drag exited.
     */
    public final boolean onDragExited(View target, View draggedView) {
        // Stop scrolling if outside the list
        if (hasTag(target, ChecklistConstants.LIST_TAG)) {
            stopAutoScroll();
        }

        // Make view visible again if it isn't a valid target
        if (target.equals(draggedView.getParent())) {
            draggedView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * On drag ended.
     */
    public final boolean onDragEnded(View draggedView) {
        // Reset transition layout
        ViewGroup parent = (ViewGroup) draggedView.getParent();
        // Puts back the transition removed at drag start.
        parent.setLayoutTransition(savedTransition);

        stopAutoScroll();
        // Make sure view is visible
        draggedView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * On drag started.
     */
    public final boolean onDragStarted(DragEvent event, View draggedView) {
        // Disable layout animations while dragging; they are restored when the drag ends
        ViewGroup parent = (ViewGroup) draggedView.getParent();

        // LayoutTransition animates added and removed children, so it is taken off here; otherwise
        // each remove/add in reorderView would animate.
        if (parent.getLayoutTransition() != null)
        {
            // Saved only when present; otherwise the field keeps its earlier value.
            savedTransition = parent.getLayoutTransition();
            parent.setLayoutTransition(null);
        }
        return true;
    }

    /**
     * On drag entered.
     */
    public final boolean onDragEntered(View target, View draggedView) {
        // Check if view entered is a valid target for drops
        if (canAcceptDrop(draggedView, target)) {

            // Stop auto scrolling
            stopAutoScroll();

            // Hide the view being dragged
            draggedView.setVisibility(View.INVISIBLE);

            // Update the view's position
            reorderView(target, draggedView);
        }
        return true;
    }

    /**
     * 判断拖拽放下的view是否接收该拖拽view.
     *
     * @param dragged
     *            the dragged
     * @param target
     *            the target
     * @return true, if successful
     */
    public final boolean canAcceptDrop(View dragged, View target) {
        LogUtils.warn("targetCanAcceptDrop(): dragged = [" + dragged + "], target = [" + target + "]");
        // Both views must carry ITEM_BACKUP_TAG, so entering the list or any other view never
        // reorders.
        return this.hasTag(target, ChecklistConstants.ITEM_BACKUP_TAG) && this.hasTag(dragged, ChecklistConstants.ITEM_BACKUP_TAG);
    }

    /**
     * Moves the dragged view to the target's position in its parent.
     *
     * @param target
     *            the target
     * @param newView
     *            the dragged view
     */
    public void reorderView(View target, View newView) {

        // Example: children [A, B, C]. Dragging A onto C gives index 2, then [B, C] becomes [B, C,
        // A]; dragging C onto A gives [C, A, B]. A target from another parent gives index -1,
        // which addView treats as append.
        ViewGroup parent = (ViewGroup) newView.getParent();
        // Get position of target
        int targetPosition = parent.indexOfChild(target);

        // Update positions
        parent.removeView(newView);
        parent.addView(newView, targetPosition);
    }

    public final boolean hasTag(View item, Object tag) {
        // A view with no tag never matches.
        return item.getTag() != null && item.getTag().equals(tag);
    }

}
