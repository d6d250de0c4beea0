/*
 * A FrameLayout that forwards attach, detach, window-focus gain and clicks to one optional
 * LifeListener, set through setLifeListener or the public field. Each constructor installs the
 * click forwarding, so a click on the layout itself reaches onClick. A later setOnClickListener
 * call replaces that forwarding.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QNetAdLayout extends  FrameLayout{
    public QNetAdLayout.LifeListener lifeListener;
    public QNetAdLayout(@NonNull Context context) {
        super(context);
        setupClickListener(context);
    }
    public interface LifeListener {
        void onAttached();
        void onDestroy();
        void onWindowFocus();
        void onClick();
    }


    private void dispatchClick(View v) {
        // The listener is read at click time, so a listener set after construction still receives
        // clicks.
        if (lifeListener != null) lifeListener.onClick();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeListener != null) lifeListener.onAttached();
    }

    @Override

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detachment is reported as onDestroy. A view can be attached again later, so onAttached
        // and onDestroy may each fire more than once.
        if (lifeListener != null) lifeListener.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only gaining focus is reported; losing it is ignored.
        if (hasWindowFocus && lifeListener != null) lifeListener.onWindowFocus();
    }

    public QNetAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupClickListener(context);
    }

    public QNetAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener(context);
    }

    public void setLifeListener(QNetAdLayout.LifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    public final void setupClickListener(Context context) {
        setOnClickListener(v -> dispatchClick(v));
    }
}
