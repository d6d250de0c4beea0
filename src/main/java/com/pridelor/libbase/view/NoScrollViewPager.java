package com.pridelor.libbase.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for the app's NoScrollViewPager, as the tab layout declares it.
 */
public class NoScrollViewPager extends notes.easy.android.mynotes.models.views.NoScrollViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }
}
