/*
 * A save prompt dialog that stays open on outside touches; tapping the R.id.ll_ad view runs the
 * registered confirm callback, when one is set, and then closes the dialog.
 */
package com.pridelor.libbase.appbase.ad.dialog;

import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;

/**
 * 视频保存弹框
 */
public class VideoEditSaveDialog extends BaseDialogFragment {
    public static final String TAG = VideoEditSaveDialog.class.getSimpleName();

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appbase_dialog_video_edit_save;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Run on each tap of the ad view; when null, the tap only closes the dialog.
     */
    public OnConfirmListener listener;

    @Override
    public void onViewReady(View view, Bundle bundle) {
        view.findViewById(R.id.ll_ad).setOnClickListener(v -> onAdClick(v));
    }

    @Override
    public String getPageName() {
        return "看视频免费保存弹框";
    }

    private void onAdClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        // State loss is allowed here, so closing does not fail if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
