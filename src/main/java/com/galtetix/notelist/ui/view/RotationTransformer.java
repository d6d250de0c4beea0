/*
 * Cancels the ViewPager's sideways slide and instead swings each page around a pivot below its
 * bottom center, fading it as it turns. Pages more than one position away are hidden.
 */
package com.galtetix.notelist.ui.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager transformer for rotating view
 * <p/>
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RotationTransformer implements ViewPager.PageTransformer {

    public int angle;

    public float pivotYFactor;

    public float minAlpha;

    /**
     * @param angle 翻页时对象旋转的角度
     */
    public RotationTransformer(int angle) {
        this(angle, 0.7F);
    }

    /**
     * @param angle    翻页时对象旋转的角度
     * @param minAlpha 翻页时对象最小的透明度
     */
    public RotationTransformer(int angle, float minAlpha) {
        super();
        this.angle = angle;
        // Example: an angle of 30 gives tan(15°)/2 ≈ 0.134, so the pivot sits 0.134 × width below
        // the page.
        pivotYFactor = (float) Math.tan(Math.toRadians(angle / 2)) / 2;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();

        view.setPivotX(width / 2f);
        view.setPivotY(height + pivotYFactor * width);

        if (position < -1.0F) {
            view.setRotation(0);
            view.setAlpha(0f);
        } else if (position <= 1.0F) {

            // The translation keeps the page in place, so only the rotation moves it; with an
            // angle of 30, position 1 gives 150°.
            view.setTranslationX(-position * width);
            view.setRotation((180 - angle) * position);
            // Alpha falls by a third per page and stops at minAlpha: position 0.6 gives 0.8, and
            // position 1 gives 0.667, raised to 0.7.
            view.setAlpha(Math.max(minAlpha, 1 - Math.abs(position) / 3));

        } else {
            view.setRotation(0);
            view.setAlpha(0f);
        }

    }
}
