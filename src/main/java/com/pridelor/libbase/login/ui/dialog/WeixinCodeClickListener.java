/*
 * Click handler that starts a WEIXIN_CODE login on its OtherLoginDialog through loginWith, so the
 * agreement gate still applies but no install check runs.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.view.View;

import com.pridelor.libbase.login.config.LOGIN_MEDIA;

public class WeixinCodeClickListener implements View.OnClickListener {
    private final OtherLoginDialog dialog;

    public WeixinCodeClickListener(OtherLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.loginWith(LOGIN_MEDIA.WEIXIN_CODE);
    }
}
