package com.pridelor.libbase.login.http.entity.bean;

/**
 * Data of the rebind record reply: whether the phone may be rebound now, and if not, from when.
 */
public class CheckPhoneBindBean {
    private boolean canRebind;
    private String nextRebindDate;

    public boolean isCanRebind() {
        return canRebind;
    }

    public String getNextRebindDate() {
        return nextRebindDate;
    }

    @Override
    public String toString() {
        return "CheckPhoneBindBean{canRebind=" + canRebind + ", nextRebindDate='" + nextRebindDate + "'}";
    }
}
