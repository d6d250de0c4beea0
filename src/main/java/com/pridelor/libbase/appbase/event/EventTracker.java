package com.pridelor.libbase.appbase.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

/**
 * Statistics events of the pay flow.
 */
public class EventTracker {
    public static final String EVENT_PAY_LOGIN_CLICK = "ct_pay_login";

    /**
     * The user on the pay page was sent to login before paying.
     */
    public static void reportPayLoginClick(Context context) {
        DataSdk.recordViewAsync(context, EVENT_PAY_LOGIN_CLICK);
    }
}
