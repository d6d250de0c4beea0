/*
 * Supplies the device OAID to one waiting Callback. It prefers the value cached in MMKV; otherwise
 * it asks OaidSdk while a thread waits 500 ms. Whichever of the SDK answer and the timeout reaches
 * the synchronized dispatch methods first delivers to pendingCallback and clears it, and later
 * results are dropped. After a timeout, retryFetchOaid only caches what it gets, so a later
 * fetchOaid call can return it at once.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.GetOaidException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class OaidUtil {
    public static final String TAG = "OaidUtilTAG";
    public static final String KEY_OAID = "QNET_OAID";
    public static final String DEFAULT_OAID = "111111111111";
    /**
     * Static and shared by all calls, so a new fetchOaid replaces any callback still waiting; null
     * means the result has already been delivered.
     */
    public static Callback pendingCallback;

    public static void fetchOaid(Context context, Callback callback) {
        pendingCallback = callback;
        String cachedOaid = readCachedOaid();
        // DEFAULT_OAID also marks "nothing cached", since readCachedOaid returns it when the key
        // is missing.
        if (!DEFAULT_OAID.equals(cachedOaid)) {
            dispatchOaid(cachedOaid);
            return;
        }
        // The timer thread is started before the request, so it runs independently of when, or
        // whether, requestOaid calls back.
        new Thread(() -> handleOaidTimeout(context)).start();
        OaidSdk.OaidHelper.requestOaid(context, new OaidSdk.OaidCallback() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                QLog.logDebug(TAG, "onOAIDGetComplete : " + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    finishOaid(DEFAULT_OAID);
                    // finishOaid has just cleared pendingCallback, so this reportError finds no
                    // callback and returns false; the caller sees DEFAULT_OAID through onSuccess,
                    // not onError.
                    reportError(new GetOaidException("获取oaid失败 : " + oaid));
                    return;
                }
                saveOaid(oaid);
                finishOaid(oaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                QLog.logDebug(TAG, "onOAIDGetError : " + e.getMessage());
                finishOaid(DEFAULT_OAID);
                reportError(new GetOaidException("获取oaid失败 : " + e.getMessage()));
            }
        });
    }

    public static void retryFetchOaid(Context context) {
        QLog.logDebug(TAG, "retryGetOaid");
        long startTime = System.currentTimeMillis();
        OaidSdk.OaidHelper.requestOaid(context, new OaidSdk.OaidCallback() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.d(TAG, "retryGetOaid onOAIDGetComplete : " + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    saveOaid(oaid);
                    HashMap<String, Object> params = new HashMap<>();
                    // Elapsed milliseconds from the start of the retry until a non-empty OAID
                    // arrived.
                    params.put("time", String.valueOf(System.currentTimeMillis() - startTime));
                    DataSdk.recordEvent(context, "exception_retry_get_oaid_success", params);
                }
            }

            @Override
            public void onOAIDGetError(Exception e) {
                QLog.logDebug(TAG, "onOAIDGetError : " + e.getMessage());
                reportError(new GetOaidException("获取oaid失败 : " + e.getMessage()));
            }
        });
    }

    // 等待500ms，若仍未回调则以默认值回调并重新获取
    public static void handleOaidTimeout(Context context) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // True only when no SDK answer came within the wait and the caller has just received
        // DEFAULT_OAID; only then are the retry and timeout report done.
        if (dispatchOaid(DEFAULT_OAID)) {
            retryFetchOaid(context);
            QLog.logDebug(TAG, "getOaid 超时");
            CrashReportHelper.reportCaughtException(new GetOaidException("获取oaid超时"));
        }
    }

    /**
     * dispatchError shares this class lock, so the check, the call and the clearing happen as one
     * step, and a pending callback is invoked at most once, on whichever thread dispatches.
     */
    public static synchronized boolean dispatchOaid(String oaid) {
        if (pendingCallback == null) {
            return false;
        }
        pendingCallback.onSuccess(oaid);
        pendingCallback = null;
        return true;
    }

    public static synchronized boolean dispatchError(Throwable e) {
        if (pendingCallback == null) {
            return false;
        }
        pendingCallback.onError(e);
        pendingCallback = null;
        return true;
    }

    public static String readCachedOaid() {
        return MMKV.defaultMMKV().decodeString(KEY_OAID, DEFAULT_OAID);
    }

    public static void cacheOaid(String oaid) {
        MMKV.defaultMMKV().encode(KEY_OAID, oaid);
    }

    public static boolean reportError(Throwable e) {
        return dispatchError(e);
    }

    public static boolean finishOaid(String oaid) {
        return dispatchOaid(oaid);
    }

    public static void saveOaid(String oaid) {
        cacheOaid(oaid);
    }

    public interface Callback {
        void onSuccess(String oaid);

        void onError(Throwable throwable);
    }
}
