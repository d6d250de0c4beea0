/*
 * Browser screen that, after the base VIP-click handling, also starts a payment attempt through
 * PayManager.
 */
package com.pridelor.libbase.paylibrary.web;

import com.pridelor.libbase.paylibrary.PayManager;

public class BrowserActivity extends qcom.common.web.BrowserActivity {

    @Override
    public void onVipClicked() {
        super.onVipClicked();
        new PayManager().tryStartPay(this);
    }
}
