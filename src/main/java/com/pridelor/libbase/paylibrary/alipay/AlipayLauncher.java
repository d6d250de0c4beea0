package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;

/**
 * 唤起支付宝 的launcher
 */
public class AlipayLauncher {
    public static AlipayLauncher instance = null;
    public Activity activity = null;

    /**
     * Later calls return that same instance and replace its activity with their argument.
     */
    public static AlipayLauncher getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AlipayLauncher.class) {
                if (instance == null) {
                    instance = new AlipayLauncher(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Instantiates a new Alipay pay.
     *
     * @param activity the m context
     */
    public AlipayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param paramUrl 唤起支付宝参数
     */
    public void pay(String paramUrl, PayResultListener resultListener) {
        // With a non-null paramUrl but a null listener, nothing happens. A null paramUrl reports
        // code 7 only if a listener exists.
        if (paramUrl != null) {
            if (resultListener != null) {
                AlipayHelper.getInstance(activity).pay(paramUrl, resultListener);
            }
        } else if (resultListener != null) {
            resultListener.onPayError(7, "参数异常");
        }
    }

    public interface PayResultListener {
        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付失败
         */
        void onPayError(int code, String msg);

        /**
         * 支付取消
         *
         * @param msg 支付宝返回信息
         */
        void onPayCancel(String msg);
    }

}
