package com.pridelor.libbase.paylibrary.net.data;

/**
 * The user's pay status as the server sees it: VIP or not, the paid order and its expiry.
 */
public class PayUserStatus {
    private boolean vip;
    private String orderNo;
    private String expireTime;

    public boolean isVip() {
        return vip;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
