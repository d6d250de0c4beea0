/*
 * Extends BannerView to report attach, detach (as onDestroy) and window-focus gain to an optional
 * LifeListener, after BannerView's own handling of each event has run.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import qcom.common.banner.BannerView;

public class QNetBannerView  extends BannerView {
    public LifeListener lifeListener;

    public interface LifeListener {
        void onAttached();
        void onDestroy();
        void onWindowFocus();
        void onClick();
    }

    /**
     * No listener is installed by any constructor; lifeListener stays null, and events are
     * skipped, until setLifeListener or the public field assigns one.
     */
    public QNetBannerView(Context context) {
        super(context);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeListener != null) lifeListener.onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeListener != null) lifeListener.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only gaining focus reaches the listener; losing focus is passed to BannerView alone.
        if (hasWindowFocus && lifeListener != null) lifeListener.onWindowFocus();
    }
    public QNetBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNetBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLifeListener(LifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

}
