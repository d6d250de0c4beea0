package com.galtetix.notelist.ui.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page moving to the left slides normally. The page on the right stays in place, fading and
 * shrinking as it is revealed.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1),页面远离（左）屏幕
            // This page is way off-screen to the left.
            view.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1f);
            // Resets scale and translation, because a page coming back from (0,1] would otherwise
            // keep them.
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) { // [0,1]，当前页面，从初始到离开屏幕
            // Scale the page down (between 0.75 and 1)
             /* The page is sliding left (offscreen).
               In this technique we have it set to scale from
               a value of 75% to 100%.
              */
            view.setAlpha(1 - position);//view变透明，看到的是背后的activity
             //页面宽度整体偏移，间接实现与页面变换一致
            view.setTranslationX(pageWidth * (-position));
            // For example, position 0.4 gives 0.75 + 0.6 × 0.25 = 0.9.
            float scaleX = 0.75f + (1 - Math.abs(position)) * 0.25f; //从0.75~1
            view.setScaleX(scaleX);
            view.setScaleY(scaleX);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f);
        }
    }
}
