/*
 * A ScrollView whose bottom fading edge strength is always 0, so only the top edge can fade. The
 * shorter constructors pass null attributes and style 0 to the three-argument one.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TopFadeEdgeScrollView extends ScrollView {
	public TopFadeEdgeScrollView(Context context) {
		this(context, null);
	}

	public TopFadeEdgeScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopFadeEdgeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public float getBottomFadingEdgeStrength() {
		return 0.f;
	}
}
