package app.refresh.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

import app.refresh.callback.ScrollChecker;

/**
 * The content of a refresh layout: the view it moves, the view that scrolls inside it, and whether
 * that view can still scroll up or down.
 */
public interface ScrollContent {

    @NonNull
    View getView();

    @NonNull
    View getScrollableView();

    void updateTouchTarget(MotionEvent e);

    void attachFixedViews(RefreshKernel layout, View fixedTopView, View fixedBottomView);

    void setScrollChecker(ScrollChecker scrollChecker);

    void setNestedEnabled(boolean nestedEnabled);

    void offsetFixedViews(int offset, int topID, int bottomID);

    boolean canScrollUp();

    boolean canScrollDown();

    ValueAnimator.AnimatorUpdateListener checkScrollAnimation(int holdAnimatedValue);
}
