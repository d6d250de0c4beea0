/*
 * Tilts each ViewPager page around its vertical axis in proportion to its offset: position 1 gives
 * -30 degrees, -1 gives 30, and the centred page at 0 stays flat.
 */
package com.galtetix.notelist.ui.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FullPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setRotationY(position * -30.0f);
    }
}
