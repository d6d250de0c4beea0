/*
 * Schedules a Runnable for a view's next animation frame. post simply forwards to postOnAnimation,
 * which calls View.postOnAnimation and is marked for API level 16.
 */
package photoview.internal;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Compat class for animation.
 *
 */
public class AnimationCompat {

    public final static int JELLY_BEAN = 16;

    public static void post(View view, Runnable runnable) {
        postOnAnimation(view, runnable);
    }

    @TargetApi(JELLY_BEAN)
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
