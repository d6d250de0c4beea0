/*
 * On API 35 and later, registers a screen-recording callback on WindowManager through reflection.
 * Whenever state 1 is seen, it adds an ad slot id taken from the review rules and records a
 * pa_15sr view event. The same action runs for the state returned at registration and for each
 * later update.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleKeys;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleManager;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class ScreenRecordUtil {
    public static final String TAG = "ScreenRecordStateUtil";
    /**
     * Set before the try block, so a failed reflective call is not retried for the rest of the
     * process.
     */
    public static boolean registered;

    /**
     * 注册监听，Android 15 检测录屏，只注册一次
     *
     * @param context 上下文
     */
    public static void registerScreenRecordListener(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        if (registered) {
            return;
        }
        registered = true;
        QLog.logDebug(TAG, "registerScreenRecordListener");
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Runs the callback directly on whichever thread the platform delivers it on.
            Executor executor = Runnable::run;
            Consumer callback = new Consumer<Integer>() {
                @Override
                public void accept(Integer state) {
                    QLog.logDebug(TAG, "ScreenRecord update state : " + state);
                    if (state != null && state == 1) {
                        AdManager.getInstance().addAdSlotId(ReviewRuleManager.getInstance().getRuleCode(ReviewRuleKeys.android15ScreenRecord()));
                        DataSdk.recordViewAsync(context, "pa_15sr");

                    }
                }
            };
            // The method is looked up by name, so if it is absent the call throws and lands in the
            // catch block.
            Method method = wm.getClass().getMethod("addScreenRecordingCallback", Executor.class, Consumer.class);
            // Return value type: int
            Object ret = method.invoke(wm, executor, callback);
            if (ret instanceof Integer) {
                QLog.logDebug(TAG, "ScreenRecord state : " + ret);
                // The state returned at registration is handled here the same way the callback
                // handles later updates.
                if ((int) ret == 1) {

                    AdManager.getInstance().addAdSlotId(ReviewRuleManager.getInstance().getRuleCode(ReviewRuleKeys.android15ScreenRecord()));
                    DataSdk.recordViewAsync(context, "pa_15sr");

                }
            }
        } catch (Throwable e) {
            QLog.logErrorWithThrowable("ScreenRecordingUtils", "addScreenRecordingCallback error", e);
        }

    }

}
