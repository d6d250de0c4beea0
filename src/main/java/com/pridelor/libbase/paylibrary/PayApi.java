/*
 * Fetches the pay-related server data and stores it in PayCache, and posts payment-error feedback.
 * Each public method builds one request through HttpClient with an anonymous ApiObserver wrapping
 * an AppConfigCallback, so every result arrives asynchronously in onSuccess or onError. Successful
 * responses are written into the shared PayCache singleton: the member config, the goPay data with
 * its derived string keys (HAS_PAY, ORDER_NUM, prices, product name) and the banner.
 * fetchAllPayData chains the config, goPay and banner requests so that each starts only after the
 * previous one succeeds. The optional PayCallback tells a caller when cached data is ready or when
 * a fetch gave up.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import qcom.common.data.EmptyData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;

import ApiService.HttpClient;

import app.market.AdLogger;

/**
 * Instances hold no request state apart from pendingCallback, so callers create a fresh PayApi for
 * each fetch and rely on PayCache for the results.
 */
public class PayApi {
    /**
     * Log tag returned by getTag and used when the goPay order number is logged.
     */
    public static final String TAG = "〇o0〇o0";
    public PayCallback pendingCallback;

    /**
     * Sends one feedback entry whose content joins the error code and message into a single
     * string. Failure is only logged, so a caller never learns whether the report arrived.
     */
    public void submitPayError(String errorCode,String errorMsg){
        String msg = "支付错误：code:" + errorCode + ";message:" + errorMsg;

        // retry(0) with 3-second timeouts makes this a single short attempt, so a failed report is
        // dropped, not repeated.
        HttpClient.post("feedback/save")
                .writeTimeout(3000L)
                .connectTimeout(3000L)
                .readTimeout(3000L)
                .retry(0)
                .param("content",msg)
                .param("tel","000000000")
                .subscribe(new ApiObserver<QApiResult<EmptyData>, EmptyData>(new AppConfigCallback<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        AdLogger.log("支付错误反馈成功" );
                    }

                    @Override
                    public void onError(ApiException e) {
                        AdLogger.log("支付错误反馈失败");
                        e.printStackTrace();
                    }

                }){});
    }

    /**
     * With a null callback, the only visible effect is the PayCache update on success.
     */
    public void refreshPayConfig() {
        fetchPayConfig(null);
    }

    /**
     * Goes through loadGoPay, so it keeps the same retry budget, only without a listener.
     */
    public void refreshGoPay() {
        loadGoPay(null);
    }

    /**
     * onError2 has a default no-op, so onSuccess2 is the only abstract method and a lambda can
     * implement the interface when the caller ignores failures.
     */
    public interface PayCallback {
        default void onError2() {}

        void onSuccess2();
    }

    public void setPendingCallback(PayCallback cb) {
        this.pendingCallback = cb;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * A retry budget of 2 allows up to three requests in total before onError2 is reported.
     */
    public void loadGoPay(PayCallback callback) {
        AdLogger.log("获取payGoPay");
        fetchGoPay(callback, 2);
    }

    /**
     * retryCount is the number of further attempts left after this one. Each retry calls this
     * method again with a fresh observer and the same callback.
     */
    public final void fetchGoPay(PayCallback callback, int retryCount) {

        HttpClient.request("api/v1/goPay")
                .connectTimeout(3000L)
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .param("productType","1")
                .subscribe(new ApiObserver<QApiResult<GoPayData>, GoPayData>(new AppConfigCallback<GoPayData>() {
                    @Override
                    public void onSuccess(GoPayData goPayData) {
                        AdLogger.log("获取payGoPay成功");
                        AdLogger.log("goPayData:" + new Gson().toJson(goPayData));
                        // A null body skips all cache writes, but the callback below still gets
                        // onSuccess2.
                        if (goPayData != null) {
                            PayCache.getInstance().setGoPayData(goPayData);
                            PayUserStatus userStatus = goPayData.getUserStatus();
                            if (userStatus != null) {
                                // HAS_PAY becomes "1" for a VIP and "0" otherwise. PayManager
                                // treats an empty value as "not loaded yet", so only a successful
                                // response with a user status makes the pay page reachable.
                                PayCache.getInstance().putString("HAS_PAY", userStatus.isVip()?"1":"0");
                                // A non-VIP stores an empty string, so an order number cached
                                // during an earlier VIP state gets overwritten.
                                String orderNum = userStatus.isVip()?userStatus.getOrderNo():"";
                                PayCache.getInstance().putString("ORDER_NUM",orderNum);
                                QLog.logDebug(getTag(),"PAY_GO_PAY---orderNo=" + orderNum);
                            }
                            // The product fields are copied under separate string keys. A response
                            // without a product keeps the earlier cached values.
                            if (goPayData.getProduct() != null) {
                                PayCache.getInstance().putString("ALI_PRICE", goPayData.getProduct().getAliPrice());
                                PayCache.getInstance().putString("WX_PRICE", goPayData.getProduct().getWxPrice());
                                PayCache.getInstance().putString("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                                PayCache.getInstance().putString("KEY_PAY_NAME", goPayData.getProduct().getName());
                            }
                        }
                        // Runs even when goPayData was null, so onSuccess2 means the request
                        // completed, not that the cache was filled.
                        if (callback != null) {
                            callback.onSuccess2();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.log("获取payGoPay失败 : " + "code :" + e.getCode() + " msg:" + e.getMessage());
                        e.printStackTrace();
                        // retry on errors other than 601 and 602
                        if (retryCount > 0 && e.getCode() != 601 && e.getCode() != 602) {
                            fetchGoPay(callback, retryCount - 1);
                            return;
                        }
                        // Reached only when no retry is left or the code is 601 or 602, so a
                        // caller sees onError2 at most once per loadGoPay.
                        if (callback != null) {
                            callback.onError2();
                        }
                    }
                }){});
    }

    /**
     * Sets no timeouts, unlike the other requests here, so HttpClient's own defaults apply.
     * Results go straight to the caller's callback and nothing is cached.
     */
    public void loadUserComments(AppConfigCallback<ArrayList<UserCommentsData>> callback) {
        HttpClient.request("/vip/userComments")
                .subscribe(new ApiObserver<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>(new AppConfigCallback<ArrayList<UserCommentsData>>() {
                    @Override
                    public void onSuccess(ArrayList<UserCommentsData> data) {
                        QLog.debug("loadUserComments onSuccess : " + data.toString());
                        if (callback != null){
                            callback.onSuccess(data);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.log("loadUserComments onError : " + e.getMessage());
                        if (callback != null){
                            callback.onError(e);
                        }
                        e.printStackTrace();
                    }
                }){});
    }

    /**
     * Replaces the cached PayConfigData on success. The callback, if any, fires after the cache
     * write, so the listener can read PayCache at once.
     */
    public void fetchPayConfig(PayCallback callback){
        AdLogger.log("获取payConfig");
        HttpClient.request("app/member/info")
                .connectTimeout(3000L)
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .subscribe(new ApiObserver<QApiResult<PayConfigData>, PayConfigData>(new AppConfigCallback<PayConfigData>() {
                    @Override
                    public void onSuccess(PayConfigData payConfigData) {
                        AdLogger.log("获取payConfig成功");
                        AdLogger.log("payConfigData:" + payConfigData.toString());
                        PayCache.getInstance().setPayConfig(payConfigData);
                        if (callback != null) {
                            callback.onSuccess2();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.log("获取payConfig失败");
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError2();
                        }
                    }
                }){});
    }

    /**
     * Runs three requests in sequence: member info, then goPay, then the banner, each started from
     * the previous one's onSuccess. A failure at any step stops the chain there, and neither
     * failure path calls the callback, so a caller hears back only through onSuccess2.
     */
    public void fetchAllPayData(PayCallback callback){
        AdLogger.log("获取payConfig");
        HttpClient.request("app/member/info")
                .connectTimeout(3000L)
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .subscribe(new ApiObserver<QApiResult<PayConfigData>, PayConfigData>(new AppConfigCallback<PayConfigData>() {
                    @Override
                    public void onSuccess(PayConfigData payConfigData) {
                        AdLogger.log("获取payConfig成功");
                        AdLogger.log("payConfigData:" + payConfigData.toString());
                        // The config is cached before goPay is requested, so PayManager finds it
                        // when the callback fires.
                        PayCache.getInstance().setPayConfig(payConfigData);

                        AdLogger.log("获取payGoPay");
                        // This copy of the goPay request has no retry and does not write
                        // ORDER_NUM, unlike fetchGoPay.
                        HttpClient.request("api/v1/goPay")
                                .connectTimeout(3000L)
                                .readTimeout(3000L)
                                .writeTimeout(3000L)
                                .param("productType","1")
                                .subscribe(new ApiObserver<QApiResult<GoPayData>, GoPayData>(new AppConfigCallback<GoPayData>() {
                                    @Override
                                    public void onSuccess(GoPayData goPayData) {
                                        AdLogger.log("获取payGoPay成功");
                                        AdLogger.log("goPayData:" + new Gson().toJson(goPayData));
                                        if (goPayData != null) {
                                            PayCache.getInstance().setGoPayData(goPayData);
                                            PayUserStatus userStatus = goPayData.getUserStatus();
                                            if (userStatus != null) {
                                                PayCache.getInstance().putString("HAS_PAY", userStatus.isVip()?"1":"0");
                                            }
                                            if (goPayData.getProduct() != null) {
                                                PayCache.getInstance().putString("ALI_PRICE", goPayData.getProduct().getAliPrice());
                                                PayCache.getInstance().putString("WX_PRICE", goPayData.getProduct().getWxPrice());
                                                PayCache.getInstance().putString("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                                                PayCache.getInstance().putString("KEY_PAY_NAME", goPayData.getProduct().getName());
                                            }

                                            // onSuccess2 fires only for a non-null body, and
                                            // before the banner request starts, so a listener can
                                            // run before banner data exists.
                                            if (callback != null) {
                                                callback.onSuccess2();
                                            }
                                        }


                                        // The banner is requested whether or not goPayData was
                                        // null.
                                        AdLogger.log("获取Banner");
                                        HttpClient.request("vip/getBannerInfo")
                                                .connectTimeout(3000L)
                                                .readTimeout(3000L)
                                                .writeTimeout(3000L)
                                                .param("pos","banner_04")
                                                .subscribe(new ApiObserver<QApiResult<BannerData>, BannerData>(new AppConfigCallback<BannerData>() {
                                                    @Override
                                                    public void onSuccess(BannerData bannerData) {
                                                        AdLogger.log("获取Banner成功");
                                                        AdLogger.log("bannerData:" + bannerData.toString());
                                                        // Stored without the empty-field check that
                                                        // loadBanner applies.
                                                        PayCache.getInstance().setBannerData(bannerData);
                                                    }
                                                    @Override
                                                    public void onError(ApiException e) {
                                                        AdLogger.log("获取Banner失败");
                                                        e.printStackTrace();
                                                    }
                                                }){});
                                    }
                                    @Override
                                    public void onError(ApiException e) {
                                        AdLogger.log("获取payGoPay失败");
                                        e.printStackTrace();
                                    }
                                }){});
                    }
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.log("获取payConfig失败");
                        e.printStackTrace();
                    }
                }){});
    }

    /**
     * Requests the banner for position banner_04 and caches it only when it has usable fields.
     */
    public void loadBanner() {
        AdLogger.log("获取Banner");
        HttpClient.request("vip/getBannerInfo")
                .connectTimeout(3000L)
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .param("pos","banner_04")
                .subscribe(new ApiObserver<QApiResult<BannerData>, BannerData>(new AppConfigCallback<BannerData>() {
                    @Override
                    public void onSuccess(BannerData bannerData) {
                        AdLogger.log("获取Banner成功");
                        AdLogger.log("bannerData:" + bannerData.toString());
                        String imageUrl = bannerData.imageUrl;
                        String adLink = bannerData.adLink;
                        // A banner missing its link or its image is ignored, so any banner cached
                        // earlier stays in place.
                        if (!TextUtils.isEmpty(adLink) && !TextUtils.isEmpty(imageUrl)) {
                            PayCache.getInstance().setBannerData(bannerData);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.log("获取Banner失败");
                        e.printStackTrace();
                    }
                }){});
    }
}
