/*
 * Inflates a floating action button layout and runs a breathing ripple behind it: an oval in the
 * float color that repeatedly grows from the centre while fading out over 2 seconds. The ripple
 * follows window focus, starting when the window gains it and stopping and hiding when it loses
 * it. Taps on the button go to the listener set through setOnFabClickListener.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.galtetix.notelist.R;

public class FabView extends FrameLayout {
    private View mFabRipple;
    private AnimationSet mAnimationSet;

    public FabView(Context context) {
        this(context, null);
    }

    public FabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    //点击事件
    private OnFabClickListener mListener;
    private OnFabLongClickListener mLongListener;

    public FabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 设置FAB点击事件
     */
    public void setOnFabClickListener(OnFabClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置FAB长按事件
     */
    public void setOnFabLongClickListener(OnFabLongClickListener listener) {
        this.mLongListener = listener;
    }

    /**
     * 初始化子控件
     */
    private void init(Context context) {
        // Inflating with this as root attaches the layout's children directly to the FrameLayout,
        // so fab_btn and fab_ripple are found from it.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_fab, this);
        View fabView = root.findViewById(R.id.fab_btn);
        mFabRipple = root.findViewById(R.id.fab_ripple);
        //实现动画代码
        int floatColor = context.getApplicationContext().getResources().getColor(R.color.float_color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(floatColor);
        mFabRipple.setVisibility(View.VISIBLE);
        mFabRipple.setBackground(drawable);
        // Scales 0 to full size around the view's own centre (pivot 0.5 of width and height) while
        // the alpha fades 1 to 0, so the ripple vanishes as it reaches full size.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//尺寸变换动画
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);//透明度渐变动画
        // INFINITE repeats without end until pauseBreathLight cancels it.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        mAnimationSet = new AnimationSet(true);//true表示使用同一个Interpolator
        mAnimationSet.addAnimation(scaleAnimation);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setInterpolator(new DecelerateInterpolator());//减速变换
        mAnimationSet.setFillAfter(false);
        mAnimationSet.setDuration(2000);
        // Attached here so the set can play once the ripple is first drawn; this also makes
        // breathingLight skip its start until pauseBreathLight has cleared the animation.
        mFabRipple.setAnimation(mAnimationSet);
        // The listener is read at tap time, so it can be set after construction.
        fabView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onFabClick(v);
                    }
                }
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            breathingLight();
        } else {
            pauseBreathLight();
        }
    }

    private void breathingLight() {
        if (mFabRipple != null) {
            // The null check keeps repeated focus gains from restarting a running ripple
            // mid-cycle.
            if (mFabRipple.getAnimation() == null) {
                mFabRipple.setVisibility(View.VISIBLE);
                mFabRipple.startAnimation(mAnimationSet);
            }
        }
    }

    public void pauseBreathLight() {
        if (mFabRipple != null) {
            // Clearing the animation after cancel lets the next breathingLight call pass its null
            // check and start again.
            if (mFabRipple.getAnimation() != null) {
                mFabRipple.setVisibility(View.GONE);
                mAnimationSet.cancel();
                mFabRipple.setAnimation(null);
            }
        }
    }

    /**
     * FAB点击事件接口
     */
    public interface OnFabClickListener {
        void onFabClick(View view);
    }

    /**
     * FAB长按事件接口
     */
    public interface OnFabLongClickListener {
        void onFabLongClick(View view);
    }


}
