/*
 * Draws a pulse: a ValueAnimator runs progress from 0 to 1 every 1200 ms without end, and each
 * frame invalidates the view so that onDraw repaints it. onDraw paints a ring whose radius grows
 * from 40% to all of the half-size while its opacity falls to zero, then a solid centre dot over
 * it. startAnim resumes the animation or starts it; detaching from the window cancels it.
 */
package notes.easy.android.mynotes.models.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The recording indicator of the input bar: a centre dot with a ring that widens and fades while it runs. */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int centerColor = Color.rgb(0x3D, 0x7B, 0xF7);
    private float progress;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setCenterColor(int color) {
        centerColor = color;
        invalidate();
    }

    public void startAnim() {
        // Checking for a pause first lets the pulse continue from its current progress instead of
        // restarting at 0. start() is skipped while the animation runs, so a second call does not
        // reset it.
        if (animator.isPaused()) animator.resume();
        else if (!animator.isStarted()) animator.start();
    }

    public void pauseAnim() {
        animator.pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the endless animation, so it no longer invalidates a view that is off
        // the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radii scale with the smaller half-dimension so both circles fit inside the view: a
        // 100x60 view gives a max of 30.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        paint.setColor(centerColor);
        // At progress 0.5 the ring is drawn at alpha 127 with radius max*0.7. At progress 1 it
        // reaches max and is fully transparent.
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawCircle(cx, cy, max * (0.4f + 0.6f * progress), paint);
        // Full opacity is restored so the centre dot is drawn solid over the fading ring.
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, max * 0.4f, paint);
    }
}
