package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * Hands an order string to the Alipay SDK (PayTask.payV2, which blocks, so it runs on its own
 * thread) and reports the outcome on the main thread. "9000" (paid), "8000" (processing) and
 * "6004" (result unknown) count as success, since the order status is then asked of the server;
 * "6001" is a cancel; every other status, or an SDK failure, is an error.
 */
public class AlipayHelper {
    public final Activity activity;

    public static AlipayHelper getInstance(Activity activity) {
        return new AlipayHelper(activity);
    }

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo, AlipayLauncher.PayResultListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AlipayResult result;
            try {
                result = new AlipayResult(new PayTask(activity).payV2(orderInfo, true));
            } catch (Throwable e) {
                mainHandler.post(() -> listener.onPayError(-1, String.valueOf(e.getMessage())));
                return;
            }
            mainHandler.post(() -> deliver(result, listener));
        }).start();
    }

    private static void deliver(AlipayResult result, AlipayLauncher.PayResultListener listener) {
        String status = result.getResultStatus();
        if ("9000".equals(status) || "8000".equals(status) || "6004".equals(status)) {
            listener.onPaySuccess();
        } else if ("6001".equals(status)) {
            listener.onPayCancel(result.getMemo());
        } else {
            int code = TextUtils.isEmpty(status) || !TextUtils.isDigitsOnly(status) ? -1 : Integer.parseInt(status);
            listener.onPayError(code, result.getMemo());
        }
    }
}
