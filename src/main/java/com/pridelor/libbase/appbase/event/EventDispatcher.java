package com.pridelor.libbase.appbase.event;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;

/**
 * Reports that the VIP page was opened right after a splash ad closed.
 */
public class EventDispatcher {
    public static final String EVENT_AD_CLOSE_VIP_PAGE = "ct_ad_vip";

    public static class Holder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void dispatch() {
        DataSdk.recordViewAsync(BaseApplication.getApp(), EVENT_AD_CLOSE_VIP_PAGE);
    }
}
