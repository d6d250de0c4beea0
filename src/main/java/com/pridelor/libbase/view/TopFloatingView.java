/*
 * Shows a banner window above the activity's content, sliding it down from above the top edge and
 * later sliding it back up. show() removes any earlier banner, inflates the layout hidden at y =
 * -100 and hands off to animateIn(). animateOut() lifts the banner and then calls
 * removeFromWindow(). All of them share the view and windowManager fields. setTitle() and
 * setDesc() read the view field, which show() sets, so they must be called after show(), as each
 * showXxxPermission helper does.
 */
package com.pridelor.libbase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.galtetix.notelist.util.ScreenUtils;

public class TopFloatingView {
    /**
     * Window manager taken from the last activity passed to show(); the per-frame y updates go
     * through it.
     */
    public WindowManager windowManager;
    /**
     * The banner currently in the window, or null before show() and after removeFromWindow().
     */
    public View view;

    public void setDesc(String desc) {
        TextView textView = view.findViewById(R.id.tv_top_desc);
        textView.setText(desc);
    }

    public void show(Activity activity) {
        // Drops any banner that is still showing, so repeated calls keep a single banner in the
        // window.
        removeFromWindow(activity);

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();

        // A 10dp margin on both sides. At density 3 on a 1080px wide display, margin is 30px,
        // width is 1080 - 60 = 1020 and x is 30, so the banner is centred.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        windowLayoutParams.width = ScreenUtils.getDisplayWidth(activity) - margin * 2;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.START|Gravity.TOP;
        windowLayoutParams.x = margin;
        // Starts just above the top edge, which is where animateIn() also begins, so the first
        // frame does not jump.
        windowLayoutParams.y = -100;
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        //透明度支持
        windowLayoutParams.format = PixelFormat.TRANSPARENT;

        view = LayoutInflater.from(activity).inflate(R.layout.layout_top_floating, null);
        // Kept GONE until the slide-in animation starts. This also lets animateIn() pass its
        // not-visible check.
        view.setVisibility(View.GONE);
        windowManager.addView(view, windowLayoutParams);

        animateIn(activity);
    }

    public final void removeFromWindow(Activity activity) {
        // The view field is set to null even when the activity is finishing, so pending animation
        // callbacks see null and stop.
        if(view != null) {
            if(!activity.isFinishing()) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                // removeViewImmediate is only called for a view that is still attached to a
                // window.
                if(view.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(view);
                }
            }

            view = null;
        }
    }

    public final void animateIn(Activity activity) {
        if(view != null) {
            // A banner that is already visible is not animated again.
            if(view.getVisibility() != View.VISIBLE) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();

                // Slides y from -100 to 30dp over 200 ms. At density 3 the banner ends 90px below
                // the top.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(-100,ScreenUtils.dpToPx(activity,30.0F));
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener((animation)->{
                    updateYOnShow(activity,layoutParams,animation);
                });

                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if(view != null) {
                            if(!activity.isFinishing()) {
                                // Visibility is switched on at the first frame rather than in
                                // show(), so the banner never appears at y = -100.
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                valueAnimator.start();
            }
        }
    }

    /**
     * Writes the animated y into the shared layout params object and reapplies it. Frames stop
     * once the banner is removed or the activity is finishing.
     */
    private void updateYOnShow(Activity activity, WindowManager.LayoutParams layoutParams, ValueAnimator animation) {
        if(view != null) {
            if(!activity.isFinishing()) {
                int y = (int) animation.getAnimatedValue();
                layoutParams.y = y;
                windowManager.updateViewLayout(view, layoutParams);
            }
        }
    }

    private void updateYOnHide(Activity activity, WindowManager.LayoutParams layoutParams,int initialY,ValueAnimator animation) {
        if(view != null) {
            if(!activity.isFinishing()) {
                int moveY = (int) animation.getAnimatedValue();
                // Moves up from where the banner stood. With initialY 90 and moveY reaching 450
                // (150dp at density 3), the final y is -360.
                layoutParams.y = initialY - moveY;
                windowManager.updateViewLayout(view, layoutParams);
            }
        }
    }

    public void setTitle(String title) {
        TextView textView = view.findViewById(R.id.tv_top_title);
        textView.setText(title);
    }

    /**
     * Only a visible banner slides out. The view is captured first, so a banner shown in the
     * meantime by show() is neither moved nor removed by this animation.
     */
    public void animateOut(Activity activity) {
        if(view != null) {
            if(view.getVisibility() == View.VISIBLE) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                int initialY = layoutParams.y;
                View animatedView = view;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0,ScreenUtils.dpToPx(activity,150.0F));
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener((animation)->{
                    if(view == animatedView) {
                        updateYOnHide(activity,layoutParams,initialY,animation);
                    }
                });

                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(view != null && view == animatedView) {
                            if(!activity.isFinishing()) {
                                //移除视图
                                view.setVisibility(View.GONE);
                                // removeFromWindow() also sets the view field to null, so a later
                                // animateOut() does nothing.
                                removeFromWindow(activity);
                            }
                        }
                    }
                });

                valueAnimator.start();
            }
        }
    }

    /**
     * Each permission helper calls show() before setting text, because setTitle() and setDesc()
     * need the freshly inflated view.
     */
    public void showPhoneStatePermission(Activity activity) {
        show(activity);
        setTitle(activity.getString(R.string.text_permission_phone_state));
        setDesc(activity.getString(R.string.text_permission_phone_state_desc));
    }

    public void showCameraPermission(Activity activity) {
        show(activity);
        setTitle(activity.getString(R.string.text_permission_camera));
        setDesc(activity.getString(R.string.text_permission_camera_desc));
    }

    public void showRecordAudioPermission(Activity activity) {
        show(activity);
        setTitle(activity.getString(R.string.text_permission_record_audio));
        setDesc(activity.getString(R.string.text_permission_record_audio_desc));
    }

    public void showStoragePermission(Activity activity) {
        show(activity);
        setTitle(activity.getString(R.string.text_permission_storage_use));
        setDesc(activity.getString(R.string.text_permission_storage_desc));
    }

}
