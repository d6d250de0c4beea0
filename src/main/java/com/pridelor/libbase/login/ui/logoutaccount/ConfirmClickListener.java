/*
 * Dialog button listener that asks the given fragment's view model to deregister the account, then
 * closes the dialog; the outcome arrives later through the view model's result.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.content.DialogInterface;

/**
 * 注销账号确认点击事件。
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final LogoutAccountFragment fragment;

    public ConfirmClickListener(LogoutAccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 注销账号
     *
     * @param dialog 确认对话框
     * @param which  按钮位置
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 注销账号
        fragment.viewModel.deregisterAccount();
        dialog.dismiss();
    }
}
