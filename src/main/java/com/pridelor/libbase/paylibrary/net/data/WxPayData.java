/*
 * Holds the fields of a WeChat Pay request in the same order as the first six parameters of
 * QWxPay.toWxPay, which copies them into a PayReq.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * Answer of api/v1/goWxPay: the fields of a WeChat Pay request.
 */
public class WxPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * This is a string, as PayReq.timeStamp is.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
