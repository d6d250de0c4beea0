/*
 * Caps the height of a frame used as a dialog body so that it stays inside the screen with a
 * vertical margin above and below. The cap is computed from the display height and the margin for
 * the current orientation. It is computed at construction and again on every configuration change.
 * onMeasure applies it only while limitHeight is true.
 */
package com.galtetix.notelist.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

public class CustomDialogView extends FrameLayout {
    /**
     * Screen height minus two margins. For example, a 2000 px display with a 100 px margin gives
     * 1800 px.
     */
    public int maxHeight;
    public final int verticalMargin;
    public final int verticalMarginLand;
    public boolean limitHeight = true;
    public CustomDialogView(Context context) {
        this(context, null);
    }
    public CustomDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        verticalMargin = context.getResources().getDimensionPixelOffset(R.dimen.base_dialog_vertical_margin);
        verticalMarginLand = context.getResources().getDimensionPixelOffset(R.dimen.base_dialog_vertical_margin_land);
        // Must follow the two margin assignments above. If it ran earlier, both margins would
        // still read 0 and the cap would equal the full screen height.
        getMaxHeight();
    }
    public void getMaxHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        maxHeight = screenHeight - (ScreenUtils.isLandscape(getContext()) ? 2 * verticalMarginLand : 2 * verticalMargin );
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the cap after a rotation, because both the display height and the chosen
        // margin change with orientation.
        getMaxHeight();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (limitHeight && getMeasuredHeight() > maxHeight) {
            // This can only shrink the view: taller content is measured again at maxHeight, so the
            // children fit the frame and a scrolling child can reach its end. A child measuring
            // shorter than maxHeight keeps its own height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }
    /**
     * Takes effect at the next measure pass; the setter itself requests no layout.
     */
    public void setLimitHeight(boolean limitHeight) {
        this.limitHeight = limitHeight;
    }
}
