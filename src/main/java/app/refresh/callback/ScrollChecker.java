package app.refresh.callback;

import android.view.View;

/**
 * The two directions are answered independently, so both may be true for the same view.
 */
public interface ScrollChecker {

    /**
     * Checks the target view.
     *
     * @param targetView The view to check.
     * @return {@code true} if the view can be scrolled down; {@code false} otherwise.
     */
    boolean canScrollDown(View targetView);

    /**
     * Checks the target view.
     *
     * @param targetView The view to check.
     * @return {@code true} if the view can be scrolled up; {@code false} otherwise.
     */
    boolean canScrollUp(View targetView);

}
