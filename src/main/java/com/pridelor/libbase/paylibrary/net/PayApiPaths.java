/*
 * Relative server paths for the payment library, kept as interface constants (which Java makes
 * implicitly public static final) so network code can refer to them by name. They cover banner
 * info, direct and QR-code payment for Alipay and WeChat, order creation and query, member info,
 * pay and event reports, feedback and user comments.
 */
package com.pridelor.libbase.paylibrary.net;

public interface PayApiPaths {

    String bannerInfoPath = "vip/getBannerInfo";

    String wxPayQrCodeUrl = "api/v1/goWxPayQrCode";

    String aliPayQrCodeUrl = "api/v1/goAliPayQrCode";

    String payPath = "api/v1/goPay";

    String orderCreatePath = "api/v1/order/create";

    /**
     * 获取对应订单的状态
     */
    String orderQueryPath = "api/v1/order/query";

    /**
     * 获取用户信息
     */
    String memberInfoPath = "app/member/info";

    String aliPayPath = "api/v1/goAliPay";

    String wxPayPath = "api/v1/goWxPay";

    String payReportPath = "pay/payReport";

    /**
     * 提交事件给服务器
     */
    String payEventReportPath = "pay/eventReport";

    String feedbackSavePath = "feedback/save";

    String userCommentsPath = "/vip/userComments";
}
