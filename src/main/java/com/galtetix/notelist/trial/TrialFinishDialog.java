/*
 * Dialog that tells the user the free VIP trial has ended, showing the trial length in days, and
 * offers a button to start payment. The trial length in seconds comes from OperationModelManager
 * and is rounded up to whole days. closeType stays null unless the VIP button sets it to DIRECT.
 * On dismissal a null value becomes CONFIRM and is passed to the close listener, which decides
 * what happens next.
 */
package com.galtetix.notelist.trial;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.utils.OperationModelManager;

public class TrialFinishDialog extends BaseDialogFragment {

    /**
     * Null until the VIP button or onDismiss assigns it; it is never reset, so the first value set
     * wins.
     */
    public CloseType closeType;
    public CloseListener closeListener;

    public static TrialFinishDialog newInstance() {
        return new TrialFinishDialog();
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_dialog;
    }

    /**
     * Colors the number and the fixed text differently. For days = 15 the prefix "15" covers
     * indices 0 to 2 and gets the first color at 40dp. Index 2 to the end gets the second color at
     * 24dp, where true in AbsoluteSizeSpan means the size is in dip.
     */
    public void setDaysText(TextView tv, int days) {
        String prefix = String.valueOf(days);
        String all = prefix + "天免费VIP\n" + "试用已结束";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(all);
        // 0 - prefix
        stringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#F54016")),
                0,
                prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        stringBuilder.setSpan(
                new AbsoluteSizeSpan(40, true),
                0,
                prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // prefix - end
        stringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#262626")),
                prefix.length(),
                all.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        stringBuilder.setSpan(
                new AbsoluteSizeSpan(24, true),
                prefix.length(),
                all.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tv.setText(stringBuilder);
    }

    public static int secondsToDays(long seconds) {
        // Ceiling division by 86400 seconds. For example, 90000 becomes (90000 + 86399) / 86400 =
        // 2, exactly 86400 gives 1, and 0 gives 0.
        return (int) ((seconds + 24 * 60 * 60 - 1) / (24 * 60 * 60));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached through the close icon or any other dismissal that did not go through the VIP
        // button, so those closes report CONFIRM.
        if (closeType == null) {
            closeType = CloseType.CONFIRM;
        }

        if (closeListener != null) {
            closeListener.onClose(closeType, this);
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        TextView contentTv = view.findViewById(R.id.tv_trial_finish_content);
        // OperationModelManager's experience time is treated as seconds here.
        setDaysText(contentTv, secondsToDays(OperationModelManager.getInstance().getExperienceTime()));

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still works after the host has saved its state, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.tv_go_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayManager payManager = new PayManager();
                payManager.tryStartPay(v.getContext());

                // Set before dismissing, because onDismiss reads it to tell the activity to close
                // directly instead of asking again.
                closeType = CloseType.DIRECT;
                dismissAllowingStateLoss();
            }
        });
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public enum CloseType {
        // 直接关闭界面
        DIRECT,
        CONFIRM
    }

    public interface CloseListener {
        void onClose(CloseType closeType, TrialFinishDialog dialog);
    }
}
