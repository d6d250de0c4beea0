/*
 * Shows the privacy policy dialog only while the app config still flags it as needing display, and
 * clears that flag once the user agrees.
 */
package com.pridelor.libbase.privacy;

import androidx.fragment.app.FragmentManager;

import app.common.AppConfig;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;

/**
 * Activity/Fragment 通用的隐私弹窗处理工具
 */
public class PrivacyPolicyHelper {

    /**
     * 如果尚未同意隐私条款则弹窗提示。
     *
     * @param fm Activity/Fragment 的 FragmentManager，用于承载 DialogFragment
     * @param agreeCallback 用户点击“同意”后的回调，可为 null
     */
    public static void showIfNeeded(FragmentManager fm, AgreeCallback agreeCallback) {
        // Once the flag is false no dialog is created, so agreeCallback is never called on this
        // path.
        if (!AppConfig.getInstance().isShowPrivacy()) {
            return;
        }

        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.newInstance();
        dialog.setAgreeListener(() -> {
            // The flag is cleared before anyone is notified, so a later showIfNeeded call returns
            // early; callback-manager listeners are told next, then the caller's callback if one
            // was given.
            AppConfig.getInstance().setShowPrivacy(false);
            PrivacyUpdateCallBackManager.getInstance().notifyComplete();
            if (agreeCallback != null) {
                agreeCallback.onAgreed();
            }
        });
        dialog.show(fm, "PrivacyPolicyDialog");
    }

    /**
     * 用户点击“同意”后的回调接口。
     */
    public interface AgreeCallback {
        /** 用户同意隐私条款后触发 */
        void onAgreed();
    }
}
