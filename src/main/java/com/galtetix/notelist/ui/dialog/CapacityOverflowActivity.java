/*
 * Rate-limits the capacity-overflow prompt and hosts it. showIfAllowed reads a pop count and a
 * last-shown time from the default MMKV store. It starts this activity only while fewer than
 * LIMIT_COUNT prompts have been shown and more than LIMIT_INTERVAL_MS has passed since the last
 * one. onCreate records the new time and count before showing a CapacityOverflowDialog, and the
 * activity finishes when that dialog is dismissed.
 */
package com.galtetix.notelist.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

public class CapacityOverflowActivity extends BaseActivity {

    public static final String LAST_POP_TIME_KEY = "capacity_overflow_last_pop_time";
    public static final String POP_COUNT_KEY = "capacity_overflow_pop_count";
    public static final long LIMIT_COUNT = 3;
    public static final long LIMIT_INTERVAL_MS = 5 * 60 * 1000; // 每次间隔5分钟。 3次后永久退出
    public static final String TAG = "CapacityOverflowActivity";

    public static void showIfAllowed(Context context) {
        long popCount = getPopCount();
        if (popCount >= LIMIT_COUNT) {
            QLog.logDebug(TAG, "LIMIT_COUNT");
            return;
        }

        long lastPopTime = getLastPopTime();
        // A stored time of zero, the default, lets the first call through. Example: if the prompt
        // was shown at t=0, a call at t=300000 ms gives a difference equal to the interval and is
        // refused, while t=300001 passes.
        if (System.currentTimeMillis() - lastPopTime <= LIMIT_INTERVAL_MS) {
            QLog.logDebug(TAG, "LIMIT_TIME");
            return;
        }
        QLog.logDebug(TAG, "show CapacityOverflowActivity");
        Intent intent = new Intent(context, CapacityOverflowActivity.class);
        // NEW_TASK lets this start from a non-activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the dialog but not its listener field.
        // The listener is re-attached here, and the return skips bumping the count a second time.
        if (savedInstanceState != null) {
            CapacityOverflowDialog restored = (CapacityOverflowDialog) getSupportFragmentManager()
                    .findFragmentByTag("CapacityOverflowDialog");
            if (restored != null) {
                restored.setDismissListener(() -> onDialogDismissed());
                return;
            }
        }
        setLastPopTime(System.currentTimeMillis());
        setPopCount(getPopCount() + 1);
        CapacityOverflowDialog cod = CapacityOverflowDialog.newInstance();
        cod.setDismissListener(() -> onDialogDismissed());
        cod.show(this.getSupportFragmentManager(), "CapacityOverflowDialog");

    }

    public static void setPopCount(long count) {
        MMKV.defaultMMKV().encode(POP_COUNT_KEY, count);
    }

    public static void setLastPopTime(long time) {
        MMKV.defaultMMKV().encode(LAST_POP_TIME_KEY, time);
    }

    public static long getLastPopTime() {
        return MMKV.defaultMMKV().decodeLong(LAST_POP_TIME_KEY, 0);
    }

    public static long getPopCount() {
        return MMKV.defaultMMKV().decodeLong(POP_COUNT_KEY, 0);
    }

    private void onDialogDismissed() {
        finish(); // Close this screen when dialog is dismissed
    }
}
