/*
 * Adapts a content view for a pull-to-refresh layout: it finds the view that really scrolls inside
 * the content, reports whether refresh or load-more may start, moves pinned views as the header or
 * footer offset changes, and keeps scrolling the inner view while an offset animation runs.
 * contentView is what the layout holds and may be replaced by a FrameLayout wrapper, rootView
 * stays the original content, and scrollableView is the current scroll target that
 * resolveScrollTarget and touch events update. attachFixedViews resolves that target from the
 * unwrapped content before swapping in the wrapper. The enableUp and enableDown flags, set through
 * onChanged, gate both scroll checks together with nestedHelper.
 */
package app.scroll.fixed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.kernel.R;

import java.util.LinkedList;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import app.refresh.api.ScrollContent;
import app.refresh.callback.DualFlagListener;
import app.refresh.callback.ScrollChecker;
import app.refresh.impl.ScrollCheckerAdapter;
import com.scwang.smart.refresh.layout.util.DesignUtil;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Serves both as the layout's content wrapper and as the animator listener handed back from
 * checkScrollAnimation.
 */
public class FixedHeaderController implements ScrollContent, DualFlagListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Starts as the content view; resolveScrollTarget and updateTouchTarget replace it with the
     * view that should receive scrolls.
     */
    public View scrollableView;
    /**
     * Remains the original content view even after wrapping; offsetFixedViews looks up ids and
     * applies translation here.
     */
    public View rootView;
    /**
     * Replaced by the FrameLayout wrapper when fixed views are attached, so getView and the scroll
     * checks then see the wrapper.
     */
    public View contentView;
    public View fixedTopView;
    public View fixedBottomView;
    /**
     * Animator value already applied, so each update scrolls only by the change since the previous
     * one.
     */
    public int lastAnimatedValue = 0;

    /**
     * Both set by onChanged; when false, the matching canScroll method returns false whatever the
     * content reports.
     */
    public boolean enableUp = true;
    public boolean enableDown = true;

    /**
     * Replaced outright when setScrollChecker receives an adapter, dropping the touch point and
     * flag stored on this instance.
     */
    public ScrollCheckerAdapter nestedHelper = new ScrollCheckerAdapter();

    public FixedHeaderController(@NonNull View contentView) {
        this.scrollableView = contentView;
        this.rootView = contentView;
        this.contentView = contentView;
    }

    @Override
    public void onChanged(boolean next, boolean previous) {
        // The first argument controls canScrollUp and the second canScrollDown.
        this.enableUp = next;
        this.enableDown = previous;
    }

    @Override
    public void setNestedEnabled(boolean nestedEnabled) {
        // Stored on the current helper only, so a later setScrollChecker with an adapter discards
        // it.
        nestedHelper.loadWhenContentNotFull = (nestedEnabled);
    }

    @Override
    public void setScrollChecker(ScrollChecker scrollChecker) {
        if (scrollChecker instanceof ScrollCheckerAdapter) {
            this.nestedHelper = (ScrollCheckerAdapter) scrollChecker;
        } else {
            // Any other checker keeps the existing helper and becomes its delegate.
            this.nestedHelper.checker = scrollChecker;
        }
    }

    /**
     * Wraps the content in a FrameLayout and moves the fixed views into it,
     * leaving a Space of the same height at their old positions.
     */
    @Override
    public void attachFixedViews(RefreshKernel layout, View fixedTopView, View fixedBottomView) {
        // Runs on the unwrapped content so the search starts from the real content rather than the
        // wrapper created below.
        this.resolveScrollTarget(contentView, layout);
        if (fixedTopView != null || fixedBottomView != null) {
            this.fixedTopView = fixedTopView;
            this.fixedBottomView = fixedBottomView;
            ViewGroup wrapper = new FrameLayout(contentView.getContext());
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // The wrapper takes the content's old index and layout params so it fills the same
            // slot in the refresh layout.
            int index = layout.getRefreshLayout().getLayout().indexOfChild(contentView);
            layout.getRefreshLayout().getLayout().removeView(contentView);
            // Index 0 keeps the content underneath; fixed views added at index 1 draw above it.
            wrapper.addView(contentView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.getRefreshLayout().getLayout().addView(wrapper, index, lp);
            // From here on getView returns the wrapper, while rootView still points at the
            // original content.
            contentView = wrapper;
            if (fixedTopView != null) {
                fixedTopView.setTag(R.id.srl_tag, "fixed-top");
                lp = fixedTopView.getLayoutParams();
                ViewGroup parent = (ViewGroup) fixedTopView.getParent();
                index = parent.indexOfChild(fixedTopView);
                parent.removeView(fixedTopView);
                // Measured before the move so the Space left behind keeps the original gap; the
                // same params object is then shared by the Space and the fixed view.
                lp.height = SmartUtil.measureViewHeight(fixedTopView);
                parent.addView(new Space(contentView.getContext()), index, lp);
                // When a bottom view is also given, it is inserted at index 1 afterwards, pushing
                // this one to index 2 above it.
                wrapper.addView(fixedTopView, 1, lp);
            }
            if (fixedBottomView != null) {
                fixedBottomView.setTag(R.id.srl_tag, "fixed-bottom");
                lp = fixedBottomView.getLayoutParams();
                ViewGroup parent = (ViewGroup) fixedBottomView.getParent();
                index = parent.indexOfChild(fixedBottomView);
                parent.removeView(fixedBottomView);
                // Copied before the height change, so the fixed bottom view keeps its original
                // height while only the Space gets the measured one.
                FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(lp);
                lp.height = SmartUtil.measureViewHeight(fixedBottomView);
                parent.addView(new Space(contentView.getContext()), index, lp);
                bottomParams.gravity = Gravity.BOTTOM;
                wrapper.addView(fixedBottomView, 1, bottomParams);
            }
        }
    }

    /**
     * Descends through nested-scrolling parents that are not children
     * until a real scrolling view is found.
     */
    public void resolveScrollTarget(View contentView, RefreshKernel layout) {
        // Edit mode is read from the field, not the parameter, and when set skips the
        // coordinator-layout check.
        boolean isInEditMode = this.contentView.isInEditMode();
        View scrollable = null;
        View content = contentView;
        // Keeps descending while nothing is found or the found view is a nested-scrolling parent
        // that is not also a nested-scrolling child; the first pass may accept the content itself,
        // later passes only its descendants.
        while (scrollable == null || scrollable instanceof NestedScrollingParent && !(scrollable instanceof NestedScrollingChild)) {
            View newContent = findScrollableView(content, scrollable == null);
            // findScrollableView falls back to the view it was given, so getting the same view
            // back means nothing deeper scrolls and the loop must stop.
            if (newContent == scrollable) {
                break;
            }
            if (!isInEditMode) {
                // Passes onChanged as the callback through which the two enable flags can be
                // switched.
                DesignUtil.checkCoordinatorLayout(newContent, layout, this::onChanged);
            }
            content = scrollable = newContent;
        }
        if (scrollable != null) {
            this.scrollableView = scrollable;
        }
    }

    /**
     * Positive offsets belong to the header and negative ones to the footer; for example offset
     * 120 with a top view found by topID moves that view 120 down and sets rootView to 0, while
     * offset -80 with bottomID -1 moves rootView itself up 80.
     */
    @Override
    public void offsetFixedViews(int offset, int topID, int bottomID) {
        boolean moved = false;
        if (topID != -1) {
            View view = rootView.findViewById(topID);
            if (view != null) {
                if (offset > 0) {
                    view.setTranslationY(offset);
                    moved = true;
                } else if (view.getTranslationY() > 0) {
                    view.setTranslationY(0);
                }
            }
        }
        if (bottomID != -1) {
            View view = rootView.findViewById(bottomID);
            if (view != null) {
                if (offset < 0) {
                    view.setTranslationY(offset);
                    moved = true;
                } else if (view.getTranslationY() < 0) {
                    view.setTranslationY(0);
                }
            }
        }
        // The content moves as a whole only when no id view took the offset, so it is not shifted
        // twice.
        if (!moved) {
            rootView.setTranslationY(offset);
        } else{
            rootView.setTranslationY(0);
        }
        // Pinned views follow only their own direction: the top one never moves up, the bottom one
        // never moves down.
        if (fixedTopView != null) {
            fixedTopView.setTranslationY(Math.max(0, offset));
        }
        if (fixedBottomView != null) {
            fixedBottomView.setTranslationY(Math.min(0, offset));
        }
    }

    /**
     * Breadth-first search for the first scrollable view; the root itself
     * is only accepted when includeRoot is set. Falls back to the root.
     */
    public View findScrollableView(View rootView, boolean includeRoot) {
        // The LinkedList works as a FIFO queue, so shallower views are checked first and the match
        // closest to the root wins.
        LinkedList<View> viewTree = new LinkedList<>();
        viewTree.add(rootView);
        View scrollable = null;
        while (viewTree.size() > 0 && scrollable == null) {
            View scrollView = viewTree.poll();
            if (scrollView != null) {
                // A scrollable view ends the search without its children being queued; other view
                // groups queue all their children in order.
                if ((includeRoot || scrollView != rootView) && SmartUtil.isScrollableView(scrollView)) {
                    scrollable = scrollView;
                } else if (scrollView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) scrollView;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        viewTree.add(viewGroup.getChildAt(i));
                    }
                }
            }
        }
        // With no scrollable descendant, the root itself is returned, which resolveScrollTarget
        // relies on to stop.
        if (scrollable == null) {
            scrollable = rootView;
        }
        return scrollable;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        try {
            float scaleY = scrollableView.getScaleY();
            // Example: lastAnimatedValue 300, value 250 and scaleY 1 give tempValue -50, so the
            // view scrolls 50 pixels toward its top.
            int tempValue = (int) ((value - lastAnimatedValue) * scaleY);
            // AbsListView gets its own scrolling path; every other view uses scrollBy.
            if (scrollableView instanceof AbsListView) {
                SmartUtil.scrollListBy((AbsListView) scrollableView, tempValue);
            } else {
                scrollableView.scrollBy(0, tempValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Updated even when scrolling threw, so a failed frame is skipped rather than added to the
        // next delta.
        lastAnimatedValue = value;
    }

    /**
     * Returns the deepest scrollable, non-pager view under the point, or fast when no child
     * contains it; children are tried from last to first, so the one drawn on top wins and only it
     * is explored.
     */
    public View findChildAtPoint(View parent, PointF point, View fast) {
        if (parent instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup)parent;
            int childCount = viewGroup.getChildCount();
            PointF newPoint = new PointF();
            while (childCount > 0) {
                View child = viewGroup.getChildAt(childCount - 1);
                if (SmartUtil.isTransformedTouchPointInView(viewGroup, child, point.x, point.y, newPoint)) {
                    // Pagers are never returned themselves; the search goes inside them instead.
                    if (!(child instanceof ViewPager) && !(child instanceof ViewPager2) && SmartUtil.isScrollableView(child)) {
                        return child;
                    }
                    // Moves the point into the child's coordinates for the recursive call, then
                    // restores it so the caller's point is unchanged.
                    point.offset(newPoint.x, newPoint.y);
                    fast = findChildAtPoint(child, point, fast);
                    point.offset(-newPoint.x, -newPoint.y);
                    return fast;
                }
                childCount--;
            }
            return fast;
        } else {
            return fast;
        }
    }

    @Override
    public void updateTouchTarget(MotionEvent e) {
        // The event position is made relative to contentView's left and top edges before
        // hit-testing its children.
        PointF fastPoint = new PointF(e.getX(), e.getY());
        fastPoint.offset(-contentView.getLeft(), -contentView.getTop());
        // No search is made while the scroll target is the content view itself.
        if (scrollableView != contentView) {
            scrollableView = findChildAtPoint(contentView, fastPoint, scrollableView);
        }
        // nestedHelper gets the point in contentView coordinates only when an inner target exists;
        // otherwise its touch point is cleared.
        if (scrollableView == contentView) {
            nestedHelper.touchPoint = null;
        } else{
            nestedHelper.touchPoint = fastPoint;
        }
    }

    /**
     * Returns this as the animator listener only when the inner view can still scroll the way the
     * held value points: a negative value needs room to scroll down, a positive one room to scroll
     * up; zero, a null target or no room gives null.
     */
    @Override
    public ValueAnimator.AnimatorUpdateListener checkScrollAnimation(int holdAnimatedValue) {
        if (scrollableView != null && holdAnimatedValue != 0 && (
                holdAnimatedValue < 0 && scrollableView.canScrollVertically(1) ||
                        holdAnimatedValue > 0 && scrollableView.canScrollVertically(-1))) {
            // Seeds delta tracking with the held value so the first update scrolls only by the
            // change from it.
            this.lastAnimatedValue = holdAnimatedValue;
            return this;
        }
        return null;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public boolean canScrollUp() {
        // Both the onChanged flag and the helper must allow it, and the helper is checked against
        // contentView, which may be the wrapper.
        return enableUp && nestedHelper.canRefresh(contentView);
    }

    @Override
    public boolean canScrollDown() {
        return enableDown && nestedHelper.canLoadMore(contentView);
    }

    @NonNull
    @Override
    public View getScrollableView() {
        return scrollableView;
    }
}
