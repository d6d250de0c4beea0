package com.pridelor.libbase.paylibrary;

/**
 * Layout resource names of the pay activities.
 */
public interface PayActivityLayouts {
    /**
     * Plain resource names, not R ids; each must match a layout file name.
     */
    String PAY_BROWSE_LAYOUT = "qnet_pay_activity_browse";
    String PAY_SUCCESS_LAYOUT = "qnet_activity_pay_success";
    String PAY_EXECUTE_LAYOUT = "qnet_activity_pay_execute";
}
