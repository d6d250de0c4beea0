/*
 * Draws a filled, anti-aliased oval that grows from a single center point to a circle whose
 * diameter is ringWidth, and shrinks back, animating its bounds and its alpha together. Bounds
 * stay unknown until the first draw call computes them from getBounds(). Until then, state changes
 * only record the target and request a redraw. Once sized, setExpanded cancels any running
 * animation, snaps to the new state's bounds, and then animates into that state.
 * setExpandedInstant only snaps. Animation end and cancel events reach an optional
 * AnimationListener.
 */
package app.picker.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

@SuppressWarnings("unused")
public class ExpandingOvalDrawable extends Drawable {

  /**
   * Used for expanding, so the oval passes its final size before settling.
   */
  public final OvershootInterpolator overshootInterpolator;
  /**
   * Used for collapsing, so the oval briefly grows before shrinking to its center point.
   */
  public final AnticipateInterpolator anticipateInterpolator;
  public final RectFEvaluator rectEvaluator;
  /**
   * Durations are in milliseconds and are picked by direction in animateTo; both the bounds and
   * alpha animators use the same one.
   */
  public final int expandDuration = 500;
  public final int collapseDuration = 400;
  /**
   * This is the target state. It can change before the drawable is sized, and initBounds then
   * applies it.
   */
  public boolean expanded;
  /**
   * Set only by initBounds. Until it is true, draw paints nothing and setExpanded skips animation.
   */
  public boolean sized;
  public AnimatorSet animatorSet;
  public RectF currentBounds;
  public RectF expandedBounds;
  public RectF collapsedBounds;
  public Paint paint;
  /**
   * Alpha runs between minAlpha (0) and the alpha channel of the constructor's color, fading in on
   * expand and out on collapse.
   */
  public int maxAlpha;
  public int minAlpha;
  public int ringWidth;

  public ExpandingOvalDrawable(int color, boolean initialExpanded, int ringWidth) {
    // collapse/expand animation is a playTogether() of rectEvaluator and alpha
    overshootInterpolator = new OvershootInterpolator();
    anticipateInterpolator = new AnticipateInterpolator();
    rectEvaluator = new RectFEvaluator();

    expanded = initialExpanded;
    this.ringWidth = ringWidth;
    maxAlpha = Color.alpha(color);
    minAlpha = 0;
		/*
		 * collapsed bounds is a point at the center of the ring full size bounds
		 * is the full circle of the ring
		 */
    currentBounds = new RectF();
    expandedBounds = new RectF();
    collapsedBounds = new RectF();
    paint = new Paint();
    paint.setColor(color);
    paint.setAlpha(maxAlpha);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
  }

  /**
   * Animates from the opposite state's bounds to the requested state's bounds. This assumes
   * initBounds has already filled collapsedBounds and expandedBounds.
   */
  public final void animateTo(boolean expand, final AnimationListener listener) {
    RectF from = expand ? collapsedBounds : expandedBounds;
    RectF to = expand ? expandedBounds : collapsedBounds;
    currentBounds.set(from);

    // ObjectAnimator sets this property through setCurrentBounds, which invalidates on every
    // frame. Because this evaluator has no reusable rect, each frame installs a new RectF as
    // currentBounds.
    ObjectAnimator bounds = ObjectAnimator.ofObject(this, "currentBounds", rectEvaluator,
                                                    from, to);

    long dur = expand ? expandDuration : collapseDuration;

    bounds.setDuration(dur);

    bounds.setInterpolator(expand ? overshootInterpolator : anticipateInterpolator);

    int startAlpha = expand ? minAlpha : maxAlpha;
    int endAlpha = expand ? maxAlpha : minAlpha;

    // Drives setAlpha, which only updates the paint; the change becomes visible through the bounds
    // animator's invalidation.
    ObjectAnimator fadeNumber = ObjectAnimator.ofInt(this, "alpha", startAlpha, endAlpha);
    fadeNumber.setDuration(dur);

    animatorSet = new AnimatorSet();
    animatorSet.playTogether(bounds, fadeNumber);

    // Both callbacks check for null, so callers may pass a null listener.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (null != listener) {
          listener.onEnd();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (null != listener) {
          listener.onCancel();
        }
      }
    });

    animatorSet.start();

  }

  /**
   * Records the target. When sized, it snaps to the target bounds, cancelling any running
   * animation, then animates from the opposite state into it. When unsized, it only requests a
   * draw so initBounds can pick the state up.
   */
  public void setExpanded(boolean expand, final AnimationListener animationListener) {
    expanded = expand;
    if (sized) {
      applyCurrentBounds();
      animateToState(animationListener);
    } else {
      invalidateSelf();
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // The first draw only computes bounds and paints nothing. The applyCurrentBounds call inside
    // initBounds requests the next draw, which does paint.
    if (!sized) {
      initBounds(getBounds().width(), getBounds().height());
    } else {
      canvas.drawOval(currentBounds, paint);
    }
  }

  /**
   * Example: width 100, height 100 and ringWidth 40 give collapsed bounds (50,50,50,50) and
   * expanded bounds (30,30,70,70), a circle of diameter 40 centered in the drawable.
   */
  public final void initBounds(int width, int height) {
    sized = true;

    int half = ringWidth;

    collapsedBounds = new RectF(width / 2f, height / 2f, width / 2f, height / 2f);
    expandedBounds = new RectF((width - half) / 2f, (height - half) / 2f,
                               (width + half) / 2f, (height + half) / 2f);

    applyCurrentBounds();
  }

  public final void cancelAnimation() {
    if (null != animatorSet && animatorSet.isRunning()) {
      animatorSet.cancel();
    }
  }

  /**
   * Cancels first so a running animator cannot overwrite the snapped bounds on its next frame. It
   * then copies the state's bounds into currentBounds and redraws.
   */
  public final void applyCurrentBounds() {
    cancelAnimation();
    if (expanded) {
      currentBounds.set(expandedBounds);
    } else {
      currentBounds.set(collapsedBounds);
    }
    invalidateSelf();
  }

  /**
   * Set if the ring is expanded without animation playing
   * 
   * @param expand
   *            true if the ring should be expanded
   */
  public void setExpandedInstant(boolean expand) {
    // An unchanged state returns without cancelling an animation or redrawing.
    if (expanded == expand) {
      return;
    }
    expanded = expand;
    applyCurrentBounds();
  }

  /**
   * Property setter for the bounds animator. It keeps the passed rect itself rather than copying
   * it.
   */
  public void setCurrentBounds(RectF rect) {
    currentBounds = rect;
    invalidateSelf();
  }

  /**
   * Also the setter for the alpha animator; it does not invalidate on its own.
   */
  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter surface) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * Animates into the recorded state without cancelling a running animation first.
   */
  public final void animateToState(AnimationListener animationListener) {
    animateTo(expanded, animationListener);
  }

  public interface AnimationListener {
    void onEnd();

    void onCancel();
  }
}
