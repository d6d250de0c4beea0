/*
 * Interpolates each edge of a RectF linearly between a start rect and an end rect, for use as an
 * animator evaluator.
 */
package app.picker.drawable;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

public class RectFEvaluator implements TypeEvaluator<RectF> {

  /**
   * When set, every evaluate call overwrites and returns this one rect. When null, each call
   * returns a new RectF.
   */
  public RectF reusableRect;

  public RectFEvaluator() {
    // Empty
  }
  public RectFEvaluator(RectF reuseRect) {
    reusableRect = reuseRect;
  }

  @Override
  public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
    // Example: left going from 50 to 30 at fraction 0.5 gives 40. Fractions outside 0..1
    // extrapolate past either rect.
    float left = startValue.left
        + ((endValue.left - startValue.left) * fraction);
    float top = startValue.top
        + ((endValue.top - startValue.top) * fraction);
    float right = startValue.right
        + ((endValue.right - startValue.right) * fraction);
    float bottom = startValue.bottom
        + ((endValue.bottom - startValue.bottom) * fraction);
    if (reusableRect == null) {
      return new RectF(left, top, right, bottom);
    } else {
      reusableRect.set(left, top, right, bottom);
      return reusableRect;
    }
  }
}
