package com.pridelor.libbase.paylibrary.net.data;

/**
 * Answer of api/v1/goAliPay: the signed order string handed to the Alipay SDK.
 */
public class AliPayData {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
