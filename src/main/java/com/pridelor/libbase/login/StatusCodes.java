package com.pridelor.libbase.login;

/**
 * The data-binding ids of BR under the names some login bindings use.
 */
public class StatusCodes {
    public static final int STATUS_0 = BR._all;
    public static final int L_ALL = BR._all;
    public static final int STATUS_6 = BR.click;
    public static final int CLICK_LISTENER = BR.click;
    public static final int STATUS_12 = BR.vm;
    public static final int VIEW_MODEL = BR.vm;
}
