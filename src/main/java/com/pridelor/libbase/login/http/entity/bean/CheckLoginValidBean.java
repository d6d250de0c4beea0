package com.pridelor.libbase.login.http.entity.bean;

/**
 * Data of the device check reply: whether this device is still bound to the signed-in account.
 */
public class CheckLoginValidBean {
    private boolean bind;

    public boolean isBind() {
        return bind;
    }
}
