/*
 * Defines the string keys and code values for pay analytics events and payment channels, along
 * with two lookups that turn a code into its Chinese label. Both lookups compare with equals on
 * the constant, so a null or unknown code returns an empty string rather than throwing.
 */
package com.pridelor.libbase.paylibrary;

public interface PayEventCodes {

    /**事件类型*/
    String EVENT_TYPE = "eventType";
    /**展示支付页面*/
    String EVENT_SHOW_PAY_PAGE = "101";
    /**点击支付*/
    String EVENT_CLICK_PAY = "102";
    /**支付成功*/
    String EVENT_PAY_SUCCESS = "103";
    /**取消支付*/
    String EVENT_CANCEL_PAY = "104";
    /**支付失败*/
    String EVENT_PAY_FAILED = "105";
    /**点击开通*/
    String EVENT_CLICK_OPEN = "106";
    /**未安装微信或者版本过低，自动跳转支付宝支付*/
    String EVENT_NO_WECHAT_JUMP_ALIPAY = "107";
    String EVENT_QUERY_FAILED = "108";
    /**商品Id*/
    String GOODS_ID = "goodsId";
    /**
     * This key and VIP_TYPE_NUM_COPY hold the same string, so putting both into one map leaves a
     * single entry.
     */
    String VIP_TYPE_NUM = "vipTypeNum";
    String VIP_TYPE_NUM_COPY = "vipTypeNum";
    String ORDER_NUM = "orderNum";
    String PAY_CHANNEL = "payChannel";
    /**失败原因*/
    String FAILURE_REASON = "failureReason";

    /**微信*/
    String CHANNEL_WECHAT = "201";
    /**支付宝*/
    String CHANNEL_ALIPAY = "202";
    /**二维码*/
    String CHANNEL_QRCODE = "203";

    /**
     * Maps a channel code to its display name, for example "202" to the Alipay label; any other
     * code gives "".
     */
    static String channelName(String code) {
        if (CHANNEL_WECHAT.equals(code)) return "微信";
        if (CHANNEL_ALIPAY.equals(code)) return "支付宝";
        if (CHANNEL_QRCODE.equals(code)) return "二维码";
        return "";
    }

    /**
     * Maps an event code to its log text, for example "108" to the payment-status query failure
     * text; unknown codes give "".
     */
    static String eventMessage(String eventType) {
        if (EVENT_SHOW_PAY_PAGE.equals(eventType))       return "展示支付页面";
        if (EVENT_CLICK_PAY.equals(eventType))           return "点击支付";
        if (EVENT_PAY_SUCCESS.equals(eventType))         return "支付成功";
        if (EVENT_CANCEL_PAY.equals(eventType))          return "取消支付";
        if (EVENT_PAY_FAILED.equals(eventType))          return "支付失败";
        if (EVENT_CLICK_OPEN.equals(eventType))          return "点击开通";
        if (EVENT_NO_WECHAT_JUMP_ALIPAY.equals(eventType)) return "未安装微信或版本过低自动跳转支付宝";
        if (EVENT_QUERY_FAILED.equals(eventType))        return "查询支付状态失败";
        return "";
    }
}
