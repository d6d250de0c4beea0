/*
 * Shows the prompt for full sync capacity, with text chosen by the user's VIP flag. VIP users get
 * the max-capacity title, hint and a feedback button that opens BrowserActivity's feedback URL.
 * Other users get upgrade text and a button that calls VipManager.launchPurchase. Either the
 * button or the close icon dismisses the dialog, and onDismiss forwards to the optional
 * OnDismissListener, which CapacityOverflowActivity uses to finish itself.
 */
package com.galtetix.notelist.ui.dialog;

import app.note.util.VipManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.ui.browser.BrowserActivity;

public class CapacityOverflowDialog extends BaseDialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Held only as a plain field, so it is lost when the fragment is recreated and the host must
     * set it again. When it is null, nothing is notified.
     */
    private OnDismissListener dismissListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_capacity_overflow;
    }

    @Override
    public String getPageName() {
        return "同步容量满了弹出的提示dialog";
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after any dismissal, including the button and close taps below, which is what lets
        // the hosting activity finish.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public static CapacityOverflowDialog newInstance() {
        return new CapacityOverflowDialog();
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvButton = view.findViewById(R.id.tv_button);

        ivClose.setOnClickListener(this::onCloseClicked);

        // 根据VIP状态动态设置内容
        boolean isVip = VipInfoManager.getInstance().getVipInfo().isVip;

        // isVip is read once when the view becomes ready. A status change while the dialog is open
        // changes neither the text nor the button action.
        tvTitle.setText(getResources().getString(isVip ?
                R.string.capacity_overflow_max_title : R.string.capacity_overflow_upgrade_title));
        tvHint.setText(getResources().getString(isVip ?
                R.string.capacity_overflow_max_hint : R.string.capacity_overflow_upgrade_hint));
        tvButton.setText(getResources().getString(isVip ?
                R.string.capacity_overflow_feedback : R.string.capacity_overflow_upgrade));

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //VIP点击按钮 跳转到反馈页面
                if (isVip) {
                    BrowserActivity.launchFromUrl(BrowserActivity.FEEDBACK_URL, activity);
                } else {
                    VipManager.launchPurchase(activity); // 免费用户去升级
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }
}
