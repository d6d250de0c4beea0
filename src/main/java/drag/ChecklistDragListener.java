/*
 * Handles drag events for reorderable checklist views inside a ScrollView. On every event onDrag
 * takes the drag's local state as a view, uses that view's parent as the moved item, and finds the
 * enclosing ScrollView before dispatching. Drag start saves and removes a layout transition,
 * entering a view may move the item into its slot, location events over the tagged list start or
 * stop auto-scroll near its edges, exiting stops scrolling and may re-show the item, and drop
 * restores the transition. Auto-scroll runs on its own thread, which posts scroll steps while the
 * volatile scrolling flag stays true.
 */
package drag;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.settings4.App2;
import common.DisplayUtils;

@TargetApi(11)
public class ChecklistDragListener implements View.OnDragListener {
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;

    public static final String TAG = ChecklistDragListener.class.getSimpleName();

    /**
     * Set at drag start only when the parent had a transition; restoreLayoutTransition applies
     * whatever value it holds at drop.
     */
    public LayoutTransition savedTransition;

    // Status variables for scrolling
    public volatile boolean scrolling = false;
    /**
     * Read once when an AutoScrollRunnable starts, so a running thread keeps its direction until
     * scrolling is stopped and restarted.
     */
    public int scrollDirection;
    public Thread scrollThread;
    public ScrollView scrollView;
    public float dragY;

    @Override
    public boolean onDrag(View view, DragEvent event) {
        int action = event.getAction();
        View draggedView = (View) event.getLocalState(); // The dragged view
        View targetView = (View) draggedView.getParent(); // Parent of the dragged view
        // Recomputed on every event from the moved item's ancestors; it is null when none of them
        // is a ScrollView.
        this.scrollView = (ScrollView) findScrollView(targetView); // Scrollview containing the target

        Log.v(TAG, "Dragging item. Action: " + action);

        // ACTION_DRAG_ENTERED goes to onDrop and ACTION_DRAG_EXITED to onDragEnded, so items are
        // moved as soon as the pointer enters another view, not on release.
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                return disableLayoutTransition(event, targetView);

            case DragEvent.ACTION_DROP:
                return restoreLayoutTransition(targetView);

            case DragEvent.ACTION_DRAG_LOCATION:
                return onDragMove(view, event);

            case DragEvent.ACTION_DRAG_ENTERED:
                return onDrop(view, targetView);

            case DragEvent.ACTION_DRAG_EXITED:
                return onDragEnded(view, targetView);

            default:
                break;
        }
        // Unhandled actions such as ACTION_DRAG_ENDED still return true.
        return true;
    }

    /**
     * Starts at v's parent rather than v and walks upward; isAssignableFrom also accepts
     * ScrollView subclasses, and null is returned when the root is passed without a match.
     */
    public final View findScrollView(View v) {
        // The view might be in a sub list. So we move "up" until we find it
        View parent = (View) v.getParent();
        while (parent != null && !(ScrollView.class.isAssignableFrom(parent.getClass()))) {
            parent = (View) parent.getParent();
        }
        return parent;
    }

    public final boolean onDragMove(View view, DragEvent event) {
        boolean ret = false;
        // Only the view tagged "checklistview_list" drives auto-scroll; location events over other
        // views return false.
        if (hasTag(view, "checklistview_list")) {
            ret = true;
            this.dragY = event.getY();

            // Start scrolling if the pointer is in the upper/lower 100px
            int offset = this.getOffsetInScrollView(this.scrollView, view);
            // dragY minus offset is the pointer's y within the visible ScrollView: with 300 px of
            // views above the list, scrollY 250 and dragY 40, offset is -50 and the result 90 is
            // under 100, so it scrolls up.
            if (dragY - offset < 100) {
                scrollDirection = DIRECTION_UP;
                startAutoScroll(view);
            } else if (scrollView.getHeight() - (dragY - offset) < 100) {
                scrollDirection = DIRECTION_DOWN;
                startAutoScroll(view);
            } else {
                stopAutoScroll();
            }
        }
        return ret;
    }

    public final boolean onDrop(View targetView, View triggerView) {
        // targetView is the view under the pointer and triggerView is the moved item, as passed by
        // onDrag.
        if (canSwapItems(triggerView, targetView)) {
            stopAutoScroll();
            // The moved item stays hidden while it is repositioned; onDragEnded or a drop makes it
            // visible again.
            triggerView.setVisibility(View.INVISIBLE);
            swapItems(targetView, triggerView);
        }
        return true;
    }

    /**
     * The item is shown again only when the view being exited is its parent.
     */
    public final boolean onDragEnded(View view, View triggerView) {
        if (hasTag(view, "checklistview_list")) {
            stopAutoScroll();
        }
        if (view.equals(triggerView.getParent())) {
            triggerView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    ///////////////////////////////
    // Helper methods
    ///////////////////////////////
    public final boolean canSwapItems(View child1, View child2) {
        boolean ret = false;
        if (hasTag(child1, "checklistview_item_bak") && hasTag(child2, "checklistview_item_bak")) {
            // No checklist item view class is left; items share a parent when their parent views match.
            // A nonzero swap mode restricts swaps to items with equal parent ids.
            if (App2.getSettings().getSwapMode() != 0) {
                // Only items with the same parent can be swapped
                if (child1.getParent() == child2.getParent()) {
                    ret = true;
                }
            } else {
                // Swap mode 0 allows any two items to be swapped
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Moves rather than swaps: child1's index is read before child2 is removed, so with children
     * [A,B,C], child1 C and child2 A the result is [B,C,A], while child1 A and child2 C gives
     * [C,A,B].
     */
    public void swapItems(View child1, View child2) {
        ViewGroup parent = (ViewGroup) child2.getParent();
        int pos1 = parent.indexOfChild(child1);

        parent.removeView(child2); // The CheckListItem gets the new position (which is pos1)
        parent.addView(child2, pos1);
    }

    /**
     * Removing the transition means the views moved by swapItems during the drag are not animated;
     * the event argument is not read.
     */
    public final boolean disableLayoutTransition(DragEvent event, View targetView) {
        // Disable the layout transition while dragging
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent.getLayoutTransition() != null) {
            this.savedTransition = parent.getLayoutTransition();
            parent.setLayoutTransition(null);
        }
        return true;
    }

    public final boolean restoreLayoutTransition(View targetView) {
        // Restore the layout transition after the Drag&Drop operation is finished
        ViewGroup parent = (ViewGroup) targetView.getParent();
        parent.setLayoutTransition(this.savedTransition);
        stopAutoScroll();
        targetView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Starts from scrollY and subtracts the heights of all earlier siblings at each level up to
     * scrollView; childView must lie inside scrollView, since the loop stops only on reaching it.
     */
    public final int getOffsetInScrollView(ScrollView scrollView, View childView) {
        int offset = scrollView.getScrollY();

        // Work out where the child is inside the scrollview (can also be nested deep inside)
        while (true) {
            ViewGroup parent = (ViewGroup) childView.getParent();
            int childIndex = parent.indexOfChild(childView);
            for (int i = 0; i < childIndex; i++) {
                offset -= parent.getChildAt(i).getHeight();
            }
            if (parent.equals(scrollView)) {
                break;
            } else {
                childView = parent;
            }
        }
        return offset;
    }

    /**
     * Guarded by scrolling, so repeated location events keep a single thread running.
     */
    public final void startAutoScroll(View listView) {
        if (!this.scrolling) {
            this.scrollThread = new Thread(new AutoScrollRunnable(listView));
            this.scrolling = true;
            this.scrollThread.start();
        }
    }

    /**
     * The flag is cleared before the interrupt, so the woken thread leaves its loop instead of
     * sleeping again.
     */
    public final void stopAutoScroll() {
        if (this.scrolling) {
            this.scrolling = false;
            if (this.scrollThread != null && this.scrollThread.isAlive()) {
                this.scrollThread.interrupt();
            }
        }
    }

    public final boolean hasTag(View view, Object tag) {
        return view.getTag() != null && view.getTag().equals(tag);
    }

    ///////////////////////////////
    // Helper classes
    ///////////////////////////////
    public class AutoScrollRunnable implements Runnable {

        public View itemView;

        public AutoScrollRunnable(View view) {
            itemView = view;
        }

        @Override
        public void run() {

            // 5 dp every 10 ms is roughly 500 dp per second; the sign is flipped for upward
            // scrolling.
            int scrollSpeed = 5; // dp per 10ms

            if (scrollDirection == DIRECTION_UP) {
                scrollSpeed = -scrollSpeed;
            }

            final int speed = scrollSpeed;
            // Captured once, so this thread keeps scrolling the ScrollView it started with even if
            // onDrag later finds another one.
            final ScrollView sv = scrollView;
            while (scrolling) {
                // Scroll calls are posted because the ScrollView must be changed on its UI thread,
                // not on this worker.
                sv.post(new Runnable() {
                    @Override
                    public void run() {
                        sv.smoothScrollBy(0, DisplayUtils.dpToPx(speed, sv.getContext()));
                    }
                });

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Log.d(TAG, "InterruptedException");
                }
            }
        }
    }
}
