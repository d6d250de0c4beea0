package com.pridelor.libbase.paylibrary.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat Pay request through the WeChat open SDK. Without WeChat, or with one too old to
 * pay, it reports error 1 at once (the pay page then falls back to Alipay); a request WeChat does
 * not take is error 2. WeChat answers to a pay entry activity, which this app does not have, so
 * a sent request ends when the user comes back: the pay page then reports it as a cancel.
 */
public class QWxPay {
    public static QWxPay instance;
    public final Context context;

    public static synchronized QWxPay getInstance(Context context) {
        if (instance == null) {
            instance = new QWxPay(context.getApplicationContext());
        }
        return instance;
    }

    public QWxPay(Context context) {
        this.context = context;
    }

    public void toWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign, WxPayListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid, true);
        api.registerApp(appid);
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            listener.onPayError(1, "未安装微信或者版本过低");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        if (!api.sendReq(req)) {
            listener.onPayError(2, "微信支付请求发送失败");
        }
    }

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int code, String errorMsg);

        void onPayCancel(String errorMessage);
    }
}
