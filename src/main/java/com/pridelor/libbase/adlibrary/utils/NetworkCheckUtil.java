/*
 * Probes internet reachability and reads the server's Date header from one fixed HTTPS host,
 * offering each as a blocking method plus an asynchronous wrapper. checkConnection calls its
 * callback on whatever thread runs it. fetchServerTime instead hands the callback to
 * ThreadUtils.runOnMainThread through deliverTime. Failures are logged through QLog and reported
 * as false or 0 rather than thrown.
 */
package com.pridelor.libbase.adlibrary.utils;

import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkCheckUtil {

    public static final String BAIDU_URL = "https://www.baidu.com";

    /**
     * The cached pool creates threads on demand and reuses idle ones; only checkConnectionAsync
     * submits work to it.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static final String TAG ="NetworkCheckUtilTAG";

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public interface TimeCallback {
        void onTime(long serverTimeMillis);
    }


    public static void checkConnection(@Nullable BooleanCallback callback) {
        boolean  result = false;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(BAIDU_URL);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connect and read are each limited to 1.8 s. Redirects are not followed, so a 3xx
            // reply counts as reachable under the 200–399 check below.
            urlConnection.setConnectTimeout(1800);
            urlConnection.setReadTimeout(1800);
            urlConnection.setInstanceFollowRedirects(false);

            // getResponseCode performs the request and blocks until a reply or a timeout, so this
            // must run off the main thread.
            int responseCode = urlConnection.getResponseCode();
            QLog.logDebug(TAG, "responseCode : " + responseCode);
            if (responseCode >= 200 && responseCode < 400) {
                result = true;
            }
        } catch (IOException e) {
            QLog.logDebug(TAG, "msg : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        if(callback!=null) {
            callback.onResult(result);
        }
    }


    public static void fetchServerTime(@Nullable TimeCallback callback) {
        long serverTime = 0;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(BAIDU_URL);
            urlConnection = (HttpURLConnection) url.openConnection();
            // HEAD fetches headers only, with 1 s timeouts, and caching is turned off so the Date
            // header comes from a fresh response.
            urlConnection.setRequestMethod("HEAD");
            urlConnection.setConnectTimeout(1000);
            urlConnection.setReadTimeout(1000);
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            // getDate gives the Date header in milliseconds since the epoch, or 0 when the header
            // is absent; an exception also leaves serverTime at 0.
            serverTime = urlConnection.getDate();
            QLog.logDebug(TAG, "serverTime : " + serverTime);
        } catch (Exception e) {
            QLog.logDebug(TAG, "getWebsiteTime error : "+e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        if(callback!=null){
            // A lambda can capture only an effectively final local, so the result is copied first.
            final long  finalServerTime = serverTime;
            ThreadUtils.runOnMainThread(()->deliverTime(callback,finalServerTime));
        }
    }

    public static void deliverTime(TimeCallback callback, long serverTimeMillis) {
        callback.onTime(serverTimeMillis);
    }

    /**
     * 异步方法（自动后台线程）
     * 示例：checkConnectionAsync(success -> { });
     */
    public static void checkConnectionAsync(@Nullable BooleanCallback callback) {
        // Here the callback runs on the executor's worker thread, not the main thread.
        EXECUTOR.execute(() -> checkConnection(callback));//自动后台线程
    }

    /**
     * 异步方法（自动后台线程 + 主线程回调）
     * 示例：fetchServerTimeAsync(serverTime -> {} );
     */
    public static void fetchServerTimeAsync(@Nullable TimeCallback callback) {
        ThreadUtils.runInBackground(() -> fetchServerTime(callback));
    }


}
