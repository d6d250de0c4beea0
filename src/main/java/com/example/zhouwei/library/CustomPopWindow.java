package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

/**
 * Wraps a PopupWindow built from the fields below. createPopupWindow() reads them once, so set
 * them through PopupWindowBuilder before build().
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    public static final String TAG = "CustomPopWindow";

    /**
     * 默认的黑暗度
     */
    public static final float DEFAULT_DIM_ALPHA = 0.7f;

    public Context context;

    public boolean focusable = true; // 是否获取焦点，默认为ture
    public boolean outsideTouchable = true; // 是否PopupWindow 以外触摸dismiss，默认true
    public PopupWindow.OnDismissListener onDismissListener;
    public View contentView;
    /**
     * -1 means no layout resource. setLayoutId and setView clear each other, so only the
     * last source set is used.
     */
    public int layoutId = -1; // 根据资源ID 获取的view
    public int width;
    public int height;
    public PopupWindow popupWindow;
    /**
     * -1 here and in the two input modes below means the platform default is left in place.
     */
    public int animationStyle = -1; // 动画
    public boolean clippingEnabled = true; // 是否裁剪到屏幕范围内
    public boolean ignoreCheekPress = false; // 是否防止边界触摸
    public int inputMethodMode = -1; // 如果需要弹出软键盘，设置其模式
    public int softInputMode = -1;
    public boolean touchable = true; // 设置PopupWindow是否可触摸
    public View.OnTouchListener touchInterceptor;
    // popupWindow全屏控制
    public Window window;
    public boolean dimBackground = false;
    /**
     * Values outside the open range (0, 1), including this default 0, fall back to
     * DEFAULT_DIM_ALPHA.
     */
    public float dimAlpha = 0;
    public boolean modal = true;

    public CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * 显示对话框
     *
     * @param parent  任意
     * @param gravity 对齐方式
     * @param x       x轴偏移量
     * @param y       y轴偏移量
     * @return CustomPopWindow
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Before build() there is no PopupWindow, and every show method does nothing.
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 根据传入的资源ID获取view
     * 配置的属性则在创建的时候覆盖xml中的属性
     * @return PopupWindow
     */
    public final PopupWindow createPopupWindow() {
        if (contentView == null) {
            // Precondition: a layout ID or content view has been set. With the default -1 and no
            // view, inflation throws.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // 全屏设置
        Context context = contentView.getContext();
        Activity activity = null;
        // Dimming needs an Activity window. A content view from any other context skips it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && dimBackground) {
            // Example: dimAlpha 0.5 is used as is, while 0 or 1.0 give 0.7.
            final float alpha = (dimAlpha > 0.f && dimAlpha < 1.f) ? dimAlpha : DEFAULT_DIM_ALPHA;
            // window is kept only when dimming was applied, so dissmiss() restores alpha to 1.0
            // only in that case.
            window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
        // Both sizes must be non-zero to be used. A single zero makes both wrap content.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // 应用其他属性
        applyOptions(popupWindow);
        // 设置宽高
        if (width == 0 || height == 0) {
            // The measured size replaces width and height so the non-modal touch check below has
            // real bounds. For example, a 300 px wide view makes x = 300 count as outside.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // 如果外面没有设置宽高的情况下，计算宽高并赋值
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        // This is set after applyOptions(), so it replaces a builder listener on the PopupWindow.
        // dissmiss() then calls that listener itself and restores the window alpha.
        popupWindow.setOnDismissListener(this);

        // Non-modal mode ignores focusable and outsideTouchable. Its touch interceptor replaces
        // one given through the builder.
        if (!modal) {
            // 不影响返回事件
            popupWindow.setFocusable(true);
            // 点击空白area不消失
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            // The content view must be focusable to receive the back key in the listener below.
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // 设置back key监听器
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getPopupWindow().dismiss();
                            return true;
                    }
                    return false;
                }
            });
            // 设置 touch 拦截：点击空白区域时消费事件
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    // Down events outside the content bounds, and outside events, are consumed, so
                    // in this mode outside taps do not close the window.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= width) || (y < 0) || (y >= height))) {
                        Log.e(TAG, "out side ");
                        Log.e(TAG, "width:" + getPopupWindow().getWidth() + "height:" + getPopupWindow().getHeight() + " x:" + x + " y  :" + y);
                        // 消费掉在区域的点击事件
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e(TAG, "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        } else {
            popupWindow.setFocusable(focusable);
            // A background drawable, fully transparent here, is set together with outsideTouchable
            // so outside taps can dismiss the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(outsideTouchable);
        }

        // Applies the flags set above to the window.
        popupWindow.update();

        return popupWindow;
    }

    /**
     * 设置menu的属性
     */
    public final void applyOptions(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(clippingEnabled);

        if (ignoreCheekPress) {
            // 设置防止边界触碰
            popupWindow.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            // 设置弹出软键盘的模式
            popupWindow.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            // 设置软键盘的操作模式
            popupWindow.setSoftInputMode(softInputMode);
        }
        if (onDismissListener != null) {
            // 设置关闭监听
            popupWindow.setOnDismissListener(onDismissListener);
        }
        if (touchInterceptor != null) {
            // 设置触摸拦截
            popupWindow.setTouchInterceptor(touchInterceptor);
        }
        // 是否可触摸
        popupWindow.setTouchable(touchable);
    }

    // 相对某个控件的位置（正左下方）， 无偏移
    public CustomPopWindow showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    // 相对某个控件的位置（有偏移）
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    /**
     * 相对某个控件的位置（有偏移;有对齐方式）
     *
     * @param anchor  参照view
     * @param xOff    x轴偏移量
     * @param yOff    y轴偏移量
     * @param gravity 对齐方式
     * @return CustomPopWindow
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    /**
     * 消失时调用：外面可调用当消失时
     */
    public void dissmiss() {
        // Also reached from onDismiss(). By then the PopupWindow is no longer showing, so the
        // isShowing() check keeps it from being dismissed twice.
        // A showing PopupWindow is dismissed first, and onDismiss() then runs the steps below once.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取PopupWindow
     *
     * @return PopupWindow
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 获取宽度
     *
     * @return width
     */
    public int getWidth() {
        return width;
    }


    /**
     * 获取高度
     *
     * @return height
     */
    public int getHeight() {
        return height;
    }

    /**
     * popupWindow 消失时调用
     */
    @Override
    public void onDismiss() {
        dissmiss();
    }

    public static class PopupWindowBuilder {
        public CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        /**
         * 设置布局文件
         *
         * @param layoutId layoutId
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setLayoutId(int layoutId) {
            // Clears the content view so createPopupWindow() inflates this layout instead.
            window.layoutId = layoutId;
            window.contentView = null;
            return this;
        }

        /**
         * 设置视图
         *
         * @param view 内容view
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setView(View view) {
            // Sets the view shown inside the window and clears the layout ID.
            window.contentView = view;
            window.layoutId = -1;
            return this;
        }

        /**
         * 设置宽高
         *
         * @param width  宽
         * @param height 高
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setSize(int width, int height) {
            // Pass 0 for either value to wrap content and measure it. Both must be non-zero to fix
            // the size.
            window.width = width;
            window.height = height;
            return this;
        }

        /**
         * 设置PopupWindow 以外区域是否可触摸 默认true 可触摸
         *
         * @param touchable true可触摸 false不可触摸
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            window.outsideTouchable = touchable;
            return this;
        }

        /**
         * 设置PopupWindow 是否可触摸 默认true 可触摸
         *
         * @param touchable true可触摸 false不可触摸
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setTouchable(boolean touchable) {
            window.touchable = touchable;
            return this;
        }

        /**
         * 设置PopupWindow 是否裁剪到屏幕范围内 默认true
         *
         * @param enable true裁剪到屏幕内 false可超出屏幕
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setClippingEnabled(boolean enable) {
            window.clippingEnabled = enable;
            return this;
        }

        /**
         * 设置PopupWindow Touch拦截器
         *
         * @param touchInterceptor touchInterceptor
         * @return PopupWindowBuilder
         * 自己view的拦截
         */
        public PopupWindowBuilder setTouchInterceptor(View.OnTouchListener touchInterceptor) {
            window.touchInterceptor = touchInterceptor;
            return this;
        }

        /**
         * 设置软键盘模式 {@link PopupWindow#setSoftInputMode(int)}
         * 如果需要弹出软键盘，setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
         *
         * @param softInputMode softInputMode
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setSoftInputMode(int softInputMode) {
            window.softInputMode = softInputMode;
            return this;
        }

        /**
         * 设置PopupWindow消失监听
         *
         * @param onDismissListener onDismissListener
         * @return PopupWindowBuilder
         * 关闭时调用
         */
        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            window.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * 设置PopupWindow是否可获取焦点
         * <p>
         * {@link PopupWindow#setFocusable(boolean focusable)}
         *
         * @param focusable 是否可获取焦点 true可获取
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setFocusable(boolean focusable) {
            window.focusable = focusable;
            return this;
        }

        /**
         * false switches createPopupWindow() to the non-modal setup: the back key closes the
         * window and outside taps are consumed.
         */
        public PopupWindowBuilder setModal(boolean modal) {
            window.modal = modal;
            return this;
        }

        public PopupWindowBuilder setDimBackground(boolean dimBackground) {
            window.dimBackground = dimBackground;
            return this;
        }

        /**
         * 设置动画
         *
         * @param animationStyle 动画资源
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setDimAlpha(float alpha) {
            window.dimAlpha = alpha;
            return this;
        }

        /**
         * 设置防止边界触碰
         *
         * @param ignoreCheekPress ignoreCheekPress
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setIgnoreCheekPress(boolean ignoreCheekPress) {
            window.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        /**
         * 如果需要弹出软键盘，设置其模式 {@link PopupWindow#setInputMethodMode(int)}
         *
         * @param inputMethodMode inputMethodMode
         * @return PopupWindowBuilder
         */
        public PopupWindowBuilder setInputMethodMode(int inputMethodMode) {
            window.inputMethodMode = inputMethodMode;
            return this;
        }

        // The library's names for setOnDismissListener and build().
        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            return setOnDismissListener(listener);
        }

        public CustomPopWindow create() {
            return build();
        }

        public CustomPopWindow build() {
            // Creates the PopupWindow now. Changing the fields afterwards has no effect until
            // createPopupWindow() runs again.
            window.createPopupWindow();
            return window;
        }
    }
}
