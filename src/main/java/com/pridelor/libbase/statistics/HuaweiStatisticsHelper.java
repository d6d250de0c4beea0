/*
 * Sends a one-time device report carrying the cached MAC address and network type to the device
 * submit endpoint. init copies both values from DeviceInfoCache into static fields, then
 * submitDeviceInfo puts them into HttpHeaders passed to setCommonHeaders on the HttpClient
 * instance before posting with 5-second read, write and connect timeouts. The outcome is only
 * logged, and errors from the request are also passed to CrashReportHelper.
 */
package com.pridelor.libbase.statistics;

import android.content.Context;

import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import ApiService.HttpClient;

/***
 * Huawei Test Device Report Helper
 */
public class HuaweiStatisticsHelper {

    public static String networkStatus;

    public static String mac;

    public static final String TAG = "HuaweiTestStatisticsHelper";

    public static String defaultImei = "111111111111";

    public static boolean initialized;

    public static void init(Context context) {

        // The flag is set before the attempt, so a failed first attempt is not retried by later
        // init calls.
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            mac = DeviceInfoCache.getInstance().getMac();
            networkStatus = DeviceInfoCache.getInstance().getNetworkType();
            submitDeviceInfo();
        } catch (Exception e) {
            // Failures while reading the cache or starting the request are reported here and never
            // thrown to the caller.
            CrashReportHelper.reportCaughtException(e);
        }
    }


    public static void submitDeviceInfo() {
        // Both values come from the static fields, so they are null if init has not filled them.
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("networkStatus", networkStatus);
        httpHeaders.put("mac", mac);
        HttpClient.getInstance().setCommonHeaders(httpHeaders);

        HttpClient.post("/ad/app/store/device/submit")
                .readTimeout(5000L)
                .writeTimeout(5000L)
                .connectTimeout(5000L)
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Request failures are logged and reported, not retried.
                        QLog.logDebug(TAG, "HuaweiTestStatisticsHelper 上报失败 "
                                + " : " + e.getMessage());
                        CrashReportHelper.reportCaughtException(e);
                    }

                    @Override
                    public void onSuccess(DefaultEntity defaultEntity) {
                        QLog.logDebug(TAG, "HuaweiTestStatisticsHelper 成功 "
                        );
                    }
                }) {
                });
    }

}
