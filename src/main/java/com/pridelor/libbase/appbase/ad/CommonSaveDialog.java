/*
 * Shows a dialog that ignores outside touches and whose ad button marks it confirmed, calls the
 * optional SaveConfirmListener and dismisses it. Every dismissal, confirmed or not, goes through
 * reportDismiss, which records a ct_save_dlg_cncl event with type "sure" or "cancel" when the
 * custom_event_enable resource is true.
 */
package com.pridelor.libbase.appbase.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

public class CommonSaveDialog extends BaseDialogFragment {

    public static final String TAG = CommonSaveDialog.class.getSimpleName();
    public SaveConfirmListener saveListener;
    /**
     * Read by reportDismiss to pick the event type; stays false if the dialog is closed any other
     * way.
     */
    public boolean confirmed = false;

    private void onSaveConfirmed(View v) {
        confirmed = true;
        if (saveListener != null) {
            saveListener.onConfirm();
        }
        // State-loss dismissal lets the tap work even after the host saved its state; onDismiss
        // then reports "sure".
        dismissAllowingStateLoss();
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_save;
    }

    @Override
    public void onViewReady(View root, Bundle savedInstanceState) {
        root.findViewById(R.id.ll_ad).setOnClickListener(this::onSaveConfirmed);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        reportDismiss();
    }

    public final void reportDismiss() {
        Context context = getActivity();
        // Skips reporting when the fragment is detached from its activity or events are disabled
        // in resources.
        if (context == null || !context.getResources().getBoolean(R.bool.custom_event_enable))
            return;
        String type = confirmed ? "sure" : "cancel";
        QLog.logDebug("appCustomEvent", "ct_save_dlg_cncl : " + type);
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", type);
        DataSdk.recordEvent(context, "ct_save_dlg_cncl", param);
    }

    @Override
    public String getPageName() {
        return "看视频免费保存弹框";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSaveListener(SaveConfirmListener listener) {
        this.saveListener = listener;
    }

    public interface SaveConfirmListener {
        void onConfirm();
    }

}
