/*
 * Shows a prompt as a dialog fragment whose layout is chosen by getLayoutId from the developer
 * checks in UrlConfig. onViewCreated logs SHOW_EVENT. The onViewReady hook then records the show
 * in EvaluateDialogCache, finds the two comment buttons, the checkbox and the close icon, adapts
 * the header to orientation and wires the clicks. Either comment button logs CLICK_EVENT and calls
 * MarketUtils.jumpToComment without closing the dialog; the close icon dismisses it. On dismiss, a
 * ticked checkbox disables the dialog in the cache, and then the dismiss listener is told, if one
 * is set.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.UrlConfig;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;
import com.pridelor.libbase.utils.DisplayUtil;

import annotations.ExperimentalApi;

import app.market.MarketUtils;

public class EvaluateDialogFragment extends BaseDialogFragment {
    public static final String TAG = "EvaluateDialogFragment";
    public EvaluateDialogFragment.ActionCallback callback;
    public EvaluateDialogFragment.DismissListener dismissListener;
    public TextView button1;
    public TextView button2;
    /**
     * Read in onDismiss, so onViewReady must have set it before the dialog is dismissed.
     */
    public AppCompatCheckBox notTipsCheck;
    public ImageView closeIcon;
    /**
     * Event keys passed to DataSdk.recordViewAsync: SHOW_EVENT on each view creation, CLICK_EVENT
     * on either comment button.
     */
    public static final String SHOW_EVENT = "ct_cm_sh";
    public static final String CLICK_EVENT = "ct_cm_ck";

    @Override
    public String getPageName() {
        return "评论弹窗";
    }

    /**
     * Sets no arguments bundle; listeners are supplied afterwards through the setters.
     */
    public static EvaluateDialogFragment newInstance10() {
        EvaluateDialogFragment fragment = new EvaluateDialogFragment();

        return fragment;
    }
    /**
     * The first matching developer check wins. With no match, and for the qnet developer, the
     * plain dialog_lib_evaluate layout is used.
     */
    @Override
    public int getLayoutId() {
        if (UrlConfig.isMengtuappDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_mengtu;
        }
        if (UrlConfig.isFingerpixelDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_finger;
        }
        if (UrlConfig.isMabuDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_mabu;
        }
        if (UrlConfig.isYanmDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_yanm;
        }
        if (UrlConfig.isWindDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_wind;
        }
        if (UrlConfig.isQnet(activity)) {
            return R.layout.dialog_lib_evaluate;
        }
        return R.layout.dialog_lib_evaluate;
    }

    @Override
    public void onDismiss(@NonNull @ExperimentalApi DialogInterface dialog) {
        // The opt-out is saved only here, so ticking the box has no effect until the dialog is
        // dismissed, whether by the close icon or any other way.
        if (notTipsCheck.isChecked()) {
            EvaluateDialogCache.getInstance().setDialogEnabled(false);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Yanm only, portrait only: the window width is the display width minus 66dp, e.g. 1080px
        // − 198px at density 3 = 882px. It is reapplied on every resume.
        if (UrlConfig.isYanmDeveloper(activity)) {
            if (DisplayUtil.getDisplayWidth(activity) < DisplayUtil.getDisplayHeight(activity)) {
                Dialog dialog = this.getDialog();
                if (null != dialog) {
                    Window window = dialog.getWindow();
                    if (null != window) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = DisplayUtil.getDisplayWidth(activity) - DensityUtils.dpToPx(activity, 66);
                        window.setAttributes(lp);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.logDebug(TAG, "onViewCreated");
        // This runs on every view creation, so a recreated view, e.g. after rotation, logs
        // SHOW_EVENT again.
        DataSdk.recordViewAsync(activity, SHOW_EVENT);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // The cache records the show here, apart from the analytics event sent in onViewCreated.
        EvaluateDialogCache.getInstance().recordShow();
        button1 = view.findViewById(R.id.tv_button1);
        button2 = view.findViewById(R.id.tv_button2);
        notTipsCheck = view.findViewById(R.id.cb_not_tips_check);
        closeIcon = view.findViewById(R.id.iv_cancel);

        int width = DisplayUtil.getDisplayWidth(activity);
        int height = DisplayUtil.getDisplayHeight(activity);
        // Portrait (width < height) keeps the iv_icon header; otherwise, including a square
        // display, the icon is gone and tv_hint gets a 40dp top margin, e.g. 120px at density 3.
        if (width < height) {
            view.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            TextView hint = view.findViewById(R.id.tv_hint);
            // The cast assumes that tv_hint's parent is a ConstraintLayout in every layout variant
            // that getLayoutId can return.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hint.getLayoutParams();
            params.topMargin = DisplayUtil.dpToPx(activity, 40);
            // Editing the params object in place does not relayout by itself, so requestLayout
            // makes the new margin take effect.
            hint.requestLayout();
        }

        closeIcon.setOnClickListener(this::onCloseClick);
        button1.setOnClickListener(this::onCommentButton1Click);
        button2.setOnClickListener(this::onCommentButton2Click);
    }

    /**
     * dismissAllowingStateLoss avoids an IllegalStateException if the click comes after state was
     * saved; onDismiss still runs.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Neither comment button dismisses the dialog; it stays shown after jumpToComment.
     */
    private void onCommentButton1Click(View view) {
        QLog.logDebug(TAG, "点击去评论1");
        DataSdk.recordViewAsync(activity, CLICK_EVENT);
        MarketUtils.jumpToComment(activity);
    }

    private void onCommentButton2Click(View view) {
        QLog.logDebug(TAG, "点击去评论2");
        DataSdk.recordViewAsync(activity, CLICK_EVENT);
        MarketUtils.jumpToComment(activity);
    }

    public EvaluateDialogFragment.ActionCallback getCallback() {
        return this.callback;
    }

    public void setCallback(EvaluateDialogFragment.ActionCallback callback) {
        this.callback = callback;
    }

    public EvaluateDialogFragment.DismissListener getDismissListener() {
        return this.dismissListener;
    }

    public void setDismissListener(EvaluateDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called from onDismiss after the checkbox opt-out is saved and before the base class
     * dismissal runs.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public interface ActionCallback {
        void onAction();
    }
}
