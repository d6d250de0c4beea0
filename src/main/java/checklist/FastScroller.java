/*
 * Adds a draggable scroll bar to a RecyclerView. A StableScrollBarDecoration draws the thumb. A
 * scroll listener fades the bar in while scrolling and out after the list goes idle. An item-touch
 * listener turns drags that start on the thumb into scroll offsets. attach sets calculator and
 * recyclerView before calling installListeners, which needs both. Two ValueAnimators feed the
 * decoration: the fade animator sets its alpha and the press animator its progress, and each
 * cancels its predecessor before starting. Delayed hiding is posted to a main-looper Handler.
 */
package checklist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.view.StableScrollBarDecoration;

public class FastScroller {

    /**
     * After scrolling goes idle, hiding waits this long. Any scroll state change or movement
     * before then cancels the wait through show.
     */
    public static final long IDLE_DELAY = 200L;
    /**
     * Start delay of the fade-out in hide. Together with the idle delay and the 200 ms fade, the
     * bar is gone about 1000 ms after scrolling stops.
     */
    public static final long FADE_OUT_DELAY = 600L;

    /**
     * Distance from the thumb's top to the finger at ACTION_DOWN. Keeping it stops the thumb's top
     * from jumping to the finger when dragging begins.
     */
    public float touchOffset;

    public StableScrollBarDecoration scrollBarDecoration;
    public RecyclerView recyclerView;
    public RecyclerScrollHelper calculator;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView.OnItemTouchListener touchListener;

    /**
     * Last animated values, from 0 to 1. expandBar and collapse start from them, so an interrupted
     * animation continues from where it stopped.
     */
    public float fadeFraction = 0f;
    public float pressFraction = 0f;
    public boolean dragging = false;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = this::onHideTimeout;

    /**
     * True between show and hide or fadeOut. It lets show skip restarting the fade-in while the
     * bar is already visible.
     */
    public boolean visible = false;
    public ValueAnimator fadeAnimator;
    public ValueAnimator pressAnimator;

    public TouchBarListener touchBarListener;

    public interface TouchBarListener {
        void onTouchBarDown();
        void onTouchBarUp();
    }

    public static FastScroller attach(
            RecyclerScrollHelper calculator,
            RecyclerView recyclerView) {

        FastScroller helper = new FastScroller();
        helper.calculator = calculator;
        helper.recyclerView = recyclerView;
        helper.installListeners();

        return helper;
    }

    private void onFadeUpdate(ValueAnimator a) {
        fadeFraction = (float) a.getAnimatedValue();
        scrollBarDecoration.setAlpha(fadeFraction);
        recyclerView.invalidate();
    }

    private void onPressUpdate(ValueAnimator a) {
        pressFraction = (float) a.getAnimatedValue();
        scrollBarDecoration.setProgress(pressFraction);
        recyclerView.invalidate();
    }

    /**
     * Runs a 200 ms decelerating fade from 'from' to 'to' after 'delay', replacing any fade in
     * progress. Each frame sets the decoration's alpha and invalidates the list.
     */
    public final void animateFade(
            float from,
            float to,
            long delay) {

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        fadeAnimator = ValueAnimator.ofFloat(from, to);
        fadeAnimator.setDuration(200);
        fadeAnimator.setStartDelay(delay);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(this::onFadeUpdate);
        fadeAnimator.start();
    }

    /**
     * Runs a 180 ms press animation. onEnd runs only if the animation finishes without being
     * cancelled, so an interrupted collapse never starts the fade-out.
     */
    public final void animatePress(
            float from,
            float to,
            Runnable onEnd) {

        if (pressAnimator != null) {
            pressAnimator.cancel();
        }

        pressAnimator = ValueAnimator.ofFloat(from, to);
        pressAnimator.setDuration(180);
        pressAnimator.setInterpolator(new DecelerateInterpolator());

        pressAnimator.addUpdateListener(this::onPressUpdate);

        pressAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own flag. Animator calls onAnimationEnd after
            // onAnimationCancel as well, so this flag tells the two cases apart.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    pressFraction = to;
                    scrollBarDecoration.setProgress(pressFraction);
                }

                if (onEnd != null && !cancelled) {
                    onEnd.run();
                }
            }
        });

        pressAnimator.start();
    }

    /**
     * Maps a finger position to a content offset. Example: a 1000 px view, 5000 px content and 100
     * px thumb give scrollable 900. y 500 with touchOffset 50 gives touch 450 and fraction 0.5, so
     * offset = 0.5 × 4000 = 2000.
     */
    public final void scrollToTouchY(float y) {

        int viewHeight = recyclerView.getHeight();
        int totalHeight = calculator.getTotalHeight();

        // Content that fits inside the view has nothing to scroll.
        if (totalHeight <= viewHeight) return;

        float thumbHeight =
                scrollBarDecoration.thumbBottom
                        - scrollBarDecoration.thumbTop;

        float scrollable = viewHeight - thumbHeight;

        // Clamping means dragging past either end pins the offset to 0 or to the maximum.
        float touch =
                Math.max(
                        0f,
                        Math.min(
                                y - touchOffset,
                                scrollable
                        )
                );

        float fraction = touch / scrollable;

        int offset =
                (int) (
                        fraction *
                                (totalHeight - viewHeight)
                );

        // The offset goes to the decoration as well as the list. resetPendingOffset clears it when
        // the drag ends.
        scrollBarDecoration.setPendingOffset(offset);

        calculator.scrollToOffset(
                offset,
                recyclerView.getLayoutManager()
        );
    }

    public final void cancelAnimations() {
        if (fadeAnimator != null) fadeAnimator.cancel();
        if (pressAnimator != null) pressAnimator.cancel();
    }

    public final void installListeners() {
        scrollBarDecoration = new StableScrollBarDecoration(
                recyclerView.getContext(),
                calculator
        );
        // The bar starts invisible, and show fades it in on the first scroll.
        scrollBarDecoration.setAlpha(0f);

        recyclerView.addItemDecoration(scrollBarDecoration);

        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(
                    @androidx.annotation.NonNull RecyclerView recyclerView,
                    int newState) {

                // Going idle posts a delayed hide. Any other state shows the bar, and show removes
                // a pending hide.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    handler.postDelayed(
                            hideRunnable,
                            IDLE_DELAY
                    );

                } else {

                    show();
                }
            }

            @Override
            public void onScrolled(
                    @androidx.annotation.NonNull RecyclerView recyclerView,
                    int dx,
                    int dy) {

                // Passes whether dy is positive, then shows the bar on any nonzero movement.
                scrollBarDecoration.setUpScroll(dy > 0);

                if (dx != 0 || dy != 0) show();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        touchListener =
                new RecyclerView.OnItemTouchListener() {

                    @Override
                    public boolean onInterceptTouchEvent(
                            @androidx.annotation.NonNull RecyclerView rv,
                            @androidx.annotation.NonNull MotionEvent e) {

                        float x = e.getX();
                        float y = e.getY();

                        // A down event on the thumb starts a drag. It records touchOffset, stops
                        // any fling, expands the bar and stops parents from intercepting.
                        if (e.getAction() == MotionEvent.ACTION_DOWN &&
                                scrollBarDecoration.isTouchOnThumb(x, y)) {

                            dragging = true;
                            if (touchBarListener != null) touchBarListener.onTouchBarDown();

                            touchOffset =
                                    y - scrollBarDecoration.thumbTop;

                            rv.stopScroll();

                            expandBar();

                            rv.requestDisallowInterceptTouchEvent(true);

                            return true;
                        }

                        // While dragging, later events are intercepted and routed to onTouchEvent.
                        // Otherwise touches pass through to the items.
                        return dragging;
                    }

                    @Override
                    public void onTouchEvent(
                            @androidx.annotation.NonNull RecyclerView rv,
                            @androidx.annotation.NonNull MotionEvent e) {

                        // Only events from a drag that began on the thumb are handled.
                        if (!dragging) return;

                        switch (e.getAction()) {

                            case MotionEvent.ACTION_MOVE:
                                scrollToTouchY(e.getY());
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                dragging = false;
                                if (touchBarListener != null) touchBarListener.onTouchBarUp();

                                // Animates the press state back to 0, then fades the bar out.
                                collapse();

                                scrollBarDecoration.resetPendingOffset();
                                break;
                        }
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(
                            boolean disallowIntercept) {
                    }
                };

        recyclerView.addOnItemTouchListener(touchListener);
    }

    public void keepVisible() {
        scrollBarDecoration.setReady(true);
    }

    public void setTouchBarListener(TouchBarListener listener) {
        this.touchBarListener = listener;
    }

    /**
     * Removes any pending idle hide even when the bar is already visible, so continued scrolling
     * keeps it up.
     */
    public void show() {
        handler.removeCallbacks(hideRunnable);
        if (visible) return;
        visible = true;
        animateFade(
                scrollBarDecoration.getAlpha(),
                1f,
                0L
        );
    }

    /**
     * Fades from the current alpha after FADE_OUT_DELAY. A show call before the fade ends replaces
     * it with a fade-in.
     */
    public void hide() {
        visible = false;
        animateFade(
                scrollBarDecoration.getAlpha(),
                0f,
                FADE_OUT_DELAY
        );
    }

    /**
     * Cancels both animators, then raises the press state and fades fully in with no delay.
     */
    public void expandBar() {
        cancelAnimations();
        animatePress(pressFraction, 1f, null);
        animateFade(
                fadeFraction,
                1f,
                0L
        );
    }

    /**
     * Cancels both animators and shrinks the press state. fadeOut runs only after that animation
     * completes.
     */
    public void collapse() {
        cancelAnimations();
        animatePress(pressFraction, 0f, this::fadeOut);

    }

    /**
     * Fades from full opacity regardless of the current alpha, starting after 300 ms.
     */
    private void fadeOut() {
        visible = false;
        animateFade(
                1f,
                0f,
                300L
        );
    }

    private void onHideTimeout() {
        hide();
    }
}
