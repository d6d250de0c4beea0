/*
 * Holds one shared set of payment state: the current and back web views, an SDK-ready flag, a
 * pay-in-progress flag, banner resource ids and three callback listeners. Callers reach it through
 * getInstance, which hands back the single instance kept by the nested holder. Every field is
 * public and unsynchronized, so a setter and a direct field write have the same effect. Nothing
 * here sets sdkReady or payInProgress, so callers must update them. initSdk starts CommonSdk
 * first, then PayInitializer, and logs the time taken.
 */
package com.pridelor.libbase.paylibrary;

import android.content.Context;

import app.market.AdLogger;
import app.network.CommonSdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import qcom.common.web.X5WebView;

//管理后台运行的一些对象
public class BackgroundExecutor {

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static BackgroundExecutor getInstance() {
            return INSTANCE;
        }

        public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    public X5WebView webView;
    public boolean sdkReady;
    /**
     * These defaults are array resources and stay in place until setBannerIconRes or
     * setBannerTitleRes replaces them.
     */
    public int bannerIconRes = R.array.qnet_banner_icons;//默认图标
    public int bannerTitleRes = R.array.qnet_banner_title;//默认标题


    public PayListener payListener;
    public BackListener backListener;
    public CloseListener closeListener;

    public X5WebView getWebView() {
        return webView;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public void setSdkReady(boolean sdkReady) {
        this.sdkReady = sdkReady;
    }

    public int getBannerIconRes() {
        return bannerIconRes;
    }

    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public X5WebView backWebView;

    public void setBackWebView(X5WebView backWebView) {
        this.backWebView = backWebView;
    }

    /**
     * Starts false and only changes through setPayInProgress or a direct write.
     */
    public boolean payInProgress;//支付中

    public boolean isPayInProgress() {
        return payInProgress;
    }

    public void setBannerIconRes(int bannerIconRes) {
        this.bannerIconRes = bannerIconRes;
    }

    public int getBannerTitleRes() {
        return bannerTitleRes;
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public void setBannerTitleRes(int bannerTitleRes) {
        this.bannerTitleRes = bannerTitleRes;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public BackListener getBackListener() {
        return backListener;
    }

    public void setPayInProgress(boolean payInProgress) {
        this.payInProgress = payInProgress;
    }

    public X5WebView getBackWebView() {
        return backWebView;
    }

    public interface CloseListener {
        /**
         * 关闭页面
         */
        void onClose();
    }

    /**
     * Implementers must supply only onPaySuccess; the other two callbacks do nothing unless
     * overridden.
     */
    public interface PayListener {
        /**
         * 支付成功（服务器已确认订单）
         *
         * @param payChannel 支付渠道
         * @param vipInfo    会员类型信息
         */
        void onPaySuccess(String payChannel, PayExecuteActivity.VipInfo vipInfo);

        //支付流程结束，默认不处理
        default void onPayFinished() {
        }

        //进入支付页时用户已是会员，默认不处理
        default void onAlreadyPaid() {
        }
    }

    public interface BackListener {
        /**
         * 返回
         */
        void onBack();
    }

    /**
     * Being protected, this stops classes outside the package, other than subclasses, from making
     * a second instance.
     */
    protected BackgroundExecutor() {

    }

    public void init(Context context) {
        // Passes an empty default registration channel.
        initSdk(context, "");
    }

    public void initSdk(Context context, String defaultRegChannel) {

        long startTime = System.currentTimeMillis();
        AdLogger.d("支付sdk时间初始化开始，时间为：" + startTime);
        //初始化sdk
        CommonSdk.getInstance().init(context, "", defaultRegChannel);
        // Runs only after CommonSdk.init has returned, because the calls are sequential on the
        // caller's thread.
        PayInitializer.init(null);
        long endTime = System.currentTimeMillis();
        AdLogger.d("支付sdk时间初始化结束，时间为：" + endTime);
        // Integer division truncates the result, so 1999 ms is logged as "1s" and anything under
        // 1000 ms as "0s".
        AdLogger.d("支付sdk时间初始化时间为：" + (endTime - startTime) / 1000L + "s");
    }


}
