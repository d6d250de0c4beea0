/*
 * Builds and plays an alpha fade and a horizontal shift together on one view: pick a technique
 * with `with`, optionally set a duration and a listener, then call playOn.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.galtetix.notelist.ui.widget.animation.Techniques;

/**
 * Plays one of the Techniques on a view: fading out to the left or in from the right, a quarter of
 * the view's width.
 */
public class ViewAnimator {
    private final Techniques technique;
    /**
     * Zero unless duration is called.
     */
    private long duration;
    private Animator.AnimatorListener listener;

    private ViewAnimator(Techniques technique) {
        this.technique = technique;
    }

    public static ViewAnimator with(Techniques technique) {
        return new ViewAnimator(technique);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator withListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View target) {
        // The width is read at play time, so a view not yet laid out has width 0 and only fades.
        // For example, a width of 400 gives a shift of 100 pixels.
        float shift = target.getWidth() / 4f;
        AnimatorSet set = new AnimatorSet();
        // Any technique other than FadeOutLeft takes the fade-in branch.
        if (technique == Techniques.FadeOutLeft) {
            set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0f, -shift));
        } else {
            set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, shift, 0f));
        }
        set.setDuration(duration);
        if (listener != null) set.addListener(listener);
        set.start();
    }
}
