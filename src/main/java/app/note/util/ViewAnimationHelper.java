/*
 * Fades views in and out with the view's property animator, setting a faded-out view to GONE and
 * starting a faded-in view fully transparent.
 */
package app.note.util;

import android.view.View;

public class ViewAnimationHelper {
    /**
     * GONE is set only from withEndAction, which the animator runs when the fade ends, not when it
     * is cancelled.
     */
    public static void fadeOutAndHide(View view, long duration) {
        view.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction(() -> hide(view))
                .start();
    }

    /**
     * Alpha is zeroed before VISIBLE so the view does not flash at full opacity; setListener(null)
     * clears any listener left on the view's shared animator.
     */
    public static void fadeIn(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null)
                .start();
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
