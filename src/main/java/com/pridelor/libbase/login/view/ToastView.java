/*
 * Shows a toast-like overlay: a full-size frame holding a card with one line of text near the
 * bottom, added to an activity's decor view. Callers set text and durations with setMessage,
 * attach with attachTo, then call show, which fades in unless already showing and schedules a
 * dismiss after displayDuration on the main-thread handler. animateOut fades to transparent and
 * detaches the view when the fade ends.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.log.DensityUtils;

class ToastView extends FrameLayout {
    public TextView textView;
    public CardView cardView;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean showing = false;
    /**
     * Zero until setMessage is called; show before that dismisses at once and the animations last
     * no time.
     */
    public long displayDuration;
    public long animationDuration;
    /**
     * Replaced on each show; removing the previous instance first means a repeated show restarts
     * the display timer.
     */
    public Runnable hideRunnable;

    public ToastView(Context context) {
        super(context);
        setupViews();
    }

    public final void setupViews() {
        // 设置整体布局
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 设置FrameLayout，用于定位卡片
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 创建CardView
        cardView = new CardView(getContext());
        cardView.setRadius(DensityUtils.dp2px(10f));
        cardView.setCardElevation(DensityUtils.dp2px(3f));
        LayoutParams cardLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Gravity and margin take effect because the card's parent is a FrameLayout.
        cardLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        cardLp.bottomMargin = DensityUtils.dp2px(100f);
        cardView.setLayoutParams(cardLp);

        // 创建TextView
        textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#262626"));
        textView.setTextSize(14.67f);
        textView.setPadding(
                DensityUtils.dp2px(19f),
                DensityUtils.dp2px(18.33f),
                DensityUtils.dp2px(19f),
                DensityUtils.dp2px(18.33f));
        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        textView.setMaxLines(1);
        textView.setMinWidth(DensityUtils.dp2px(50f));

        // 设置最大宽度为屏幕宽度减去2个10dp
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = DensityUtils.dp2px(10f) * 2;
        // Caps the text at the screen width minus twice the dp2px(10f) value; with setMaxLines(1),
        // longer text does not wrap.
        textView.setMaxWidth(screenWidth - margin);

        cardView.addView(textView);
        frameLayout.addView(cardView);
        addView(frameLayout);

        // 初始隐藏
        setAlpha(0f);
    }

    public void setMessage(String message, long duration, long animDuration) {
        this.displayDuration = duration;
        this.animationDuration = animDuration;
        textView.setText(message);
        // 重新计算大小以适应新内容
        textView.post(() -> {
            requestTextLayout();
        });
    }

    public void show() {
        // 取消之前的隐藏任务
        handler.removeCallbacks(hideRunnable);

        // 如果未显示，则执行显示动画
        if (!showing) {
            // A repeat show while visible skips the fade-in and only restarts the timer.
            animateIn();
        }
        showing = true;

        // 设置自动隐藏
        hideRunnable = () -> dismissView(this);
        handler.postDelayed(hideRunnable, displayDuration);
    }

    public final void animateIn() {
        // 初始状态
        animate().cancel();
        setAlpha(0f);
        cardView.setTranslationY(50f);

        // 执行动画
        animate()
                .alpha(1f)
                .setDuration(animationDuration)
                .start();

        cardView.animate()
                .translationY(0f)
                .setDuration(animationDuration)
                .start();
    }

    public static void dismissView(ToastView view) {
        view.animateOut();
    }

    public void attachTo(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Moves the view into this activity's decor view only if it is not already there, so it is
        // never added twice.
        if (getParent() != decorView) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            decorView.addView(this);
        }
    }

    /**
     * showing becomes false when the fade starts. A show() during the fade-out fades back in.
     */
    public final void animateOut() {
        // 取消所有待执行的任务
        handler.removeCallbacksAndMessages(null);
        showing = false;

        // 创建动画
        animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .withEndAction(() -> {
                    removeFromParent();
                })
                .start();
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Cleared again here because the removal runs at the end of the fade.
        showing = false;
    }

    private void requestTextLayout() {
        textView.requestLayout();
    }

    public boolean isShowing() {
        return showing;
    }
}
