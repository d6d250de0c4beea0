/*
 * Hosts a caller-supplied view inside a common dialog layout and sizes, positions and dims the
 * dialog window around it. A caller fills the public fields, usually through Builder, and then
 * calls show2. initView2 later puts customView into the layout's CustomDialogView, picks its width
 * from style and getDialogWidth, and wires up cancelling, outside taps, the show listener and
 * inset handling. onStart then stretches the window and applies the dim and soft-input settings,
 * and onDismiss forwards to the dismiss listener. Subclasses change this by overriding
 * isImmersiveBar, getDimAmount and isDark, which these steps read instead of the fields.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.galtetix.notelist.R;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.util.ScreenUtils;
import com.galtetix.notelist.view.CustomDialogView;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

public class CustomDialog extends BaseDialog {
    public View customView;
    public CustomDialogView customDialogView;
    /**
     * Chooses how initView2 sets the content width; see the style branches there.
     */
    public Style style = Style.STYLE_NO_PADDING;
    public int gravity = Gravity.CENTER;
    /**
     * Read through getDimAmount, and onStart gives the window 1 minus this value, so the default
     * 0.3 yields a window dim of 0.7.
     */
    public float dimAmount = 0.3f;
    public boolean cancelable = true;
    /**
     * An outside tap dismisses only when cancelable is also true, as the outer layout's click
     * handler checks both.
     */
    public boolean canceledOnTouchOutside = true;
    public OnDismissListener onDismissListener = null;
    public OnShowListener onShowListener = null;
    public boolean immersiveBar;
    public boolean isDark;
    /**
     * When true, onStart sets the window height to WRAP_CONTENT and shouldUseTranslucentStatusBar
     * returns false.
     */
    public boolean wrapContent = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void initView2(View view) {
        
        // Without a custom view there is nothing to show, so the failure is reported and setup
        // stops here. None of the cancel, listener or inset wiring below is applied in that case.
        if (customView == null) {
            Throwable throwable = new Throwable("CustomView is null stack trace");
            CrashReportHelper.reportCaughtException(new NoteEditorException("CustomDialog -- mCustomView == null -- initView()"
                + throwable));
            return;
        }

        if (isImmersiveBar()) {
            // Dark dialogs get light status bar icons, and light dialogs get dark ones.
            ImmersionBar.with(this).statusBarDarkFont(!isDark()).init();
        }
        
        ViewGroup dialogLayout = view.findViewById(R.id.dialog_common);
        customDialogView = view.findViewById(R.id.dialog_custom_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customDialogView.getLayoutParams();

        layoutParams.gravity = gravity;
        // This style gives full-width content with no height limit. The padded styles take the
        // capped width from getDialogWidth, and the pad-only style does so only on tablets.
        if (style == Style.STYLE_NO_PADDING) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            customDialogView.setLimitHeight(false);
        } else if (style == Style.STYLE_PADDING_32) {
            layoutParams.width = getDialogWidth();
        } else if (style == Style.STYLE_PADDING_32_SMALL) {
            layoutParams.width = getDialogWidth();
        } else if (style == Style.STYLE_PADDING_32_ONLY_PAD) {
            if (ScreenUtils.isPad(context)) {
                layoutParams.width = getDialogWidth();
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        customDialogView.setLayoutParams(layoutParams);
        customDialogView.addView(customView);

        if (isImmersiveBar()) {
            // When content draws under the system bars, the bottom padding follows the system bar
            // inset so the custom view stays above the navigation bar. The insets are returned
            // unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(customDialogView, (v, insets) -> {
                int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
                return insets;
            });
        }

        setCancelable(cancelable);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        // The outer layout fills the window around the content, so a click on it acts as a tap
        // outside the dialog.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canceledOnTouchOutside && cancelable) {
                    dismiss();
                }
            }
        });

        // The show listener is attached only if one is set before initView2 runs.
        if (onShowListener != null && getDialog() != null) {
            getDialog().setOnShowListener(dialog->dispatchShow(dialog));
        }

        if (customView != null){
            // Giving the custom view a click listener makes it clickable, so taps on the content
            // are consumed there instead of falling through to the outer layout and dismissing the
            // dialog.
            customView.setOnClickListener(v -> onViewClick(v));
        }
    }

    /**
     * Passes this dialog, not the raw DialogInterface, to the listener.
     */
    private void dispatchShow(DialogInterface dialog) {
        if (onShowListener != null) {
            onShowListener.onShow(this);
        }
    }

    /**
     * Shows the dialog tagged with the host context's class name, so context must already be set,
     * as Builder does.
     */
    public CustomDialog show2() {
        showDialog(context, context.getClass().getName());
        return this;
    }


    /**
     * Returns the screen width minus the horizontal margin on each side, capped at the max-width
     * dimension, which is the small variant for STYLE_PADDING_32_SMALL. For example, a 1080 px
     * screen with a 48 px margin gives 984, and a 720 px cap reduces that to 720.
     */
    public int getDialogWidth() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.base_dialog_horizontal_margin);

        int maxWidth = getResources().getDimensionPixelOffset(R.dimen.base_dialog_max_width);
        if (style == Style.STYLE_PADDING_32_SMALL) {
            maxWidth = getResources().getDimensionPixelOffset(R.dimen.base_dialog_max_width_small);
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return Math.min(width - padding*2, maxWidth);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the base dismiss handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss2(this);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();

            // Resizing for the soft keyboard keeps input fields in the content visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (wrapContent){
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // The dim value is inverted here: a getDimAmount of 0.3 gives the window a dim of 0.7,
            // and 1.0 removes the dim entirely.
            layoutParams.dimAmount = 1.0f - getDimAmount();
            window.setAttributes(layoutParams);

            // Removes the default window background so that only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public boolean shouldUseTranslucentStatusBar(){
        if (wrapContent){
            return false;
        }
        return super.shouldUseTranslucentStatusBar();
    }

    @Override
    public boolean shouldUseWindowAnimations() {
        // Centered dialogs open without window animations, while other gravities use the base
        // behaviour.
        if (gravity == Gravity.CENTER){
            return false;
        } else {
            return super.shouldUseWindowAnimations();
        }
    }

    /**
     * Width modes applied in initView2; the padded ones keep roughly 32dp from the screen edges.
     */
    public enum Style {

        /**
         * 默认样式
         */
        STYLE_NO_PADDING,

        /**
         * Dialog距离屏幕大约32dp
         */
        STYLE_PADDING_32,

        /**
         *
         * Dialog距离屏幕大约32dp
         */
        STYLE_PADDING_32_ONLY_PAD,

        /**
         *
         * Dialog距离屏幕大约32dp 小
         */
        STYLE_PADDING_32_SMALL,
    }

    public boolean isImmersiveBar() {
        return immersiveBar;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    public boolean isDark() {
        return isDark;
    }

    public static class Builder {

        public final CustomDialog dialog;

        /**
         * The context is set directly on the dialog, and show2 and getDialogWidth depend on it.
         */
        public Builder(Context context) {
            dialog = new CustomDialog();
            dialog.context = context;
        }

        public Builder setStyle(Style style) {
            dialog.style = style;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCustomView(View customView) {
            dialog.customView = customView;
            return this;
        }

        public Builder setOnShowListener2(OnShowListener onShowListener) {
            dialog.onShowListener = onShowListener;
            return this;
        }

        public Builder setImmersiveBar(boolean immersiveBar) {
            dialog.immersiveBar = immersiveBar;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.dialog.cancelable = cancelable;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDark(boolean isDark) {
            dialog.isDark = isDark;
            return this;
        }

        public Builder setWrapContent(boolean wrapContent) {
            dialog.wrapContent = wrapContent;
            return this;
        }

        /**
         * Returns the single instance this builder has been changing, so setter calls made after
         * build still affect it.
         */
        public CustomDialog build() {
            return dialog;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            dialog.onDismissListener = onDismissListener;
            return this;
        }
    }

    public interface OnDismissListener {

        void onDismiss2(CustomDialog dialog);
    }

    public interface OnShowListener {

        void onShow(CustomDialog dialog);
    }

    /**
     * Does nothing. Attaching it as the custom view's click listener only serves to make that view
     * clickable.
     */
    public static void onViewClick(View v) {

    }
}
