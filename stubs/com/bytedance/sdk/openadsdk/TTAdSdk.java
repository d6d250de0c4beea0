// Stand-in for Pangle / GroMore (com.bytedance.sdk.openadsdk, ad network SDK, not served): a plain
// host with no ad network behind it. init keeps the config, start reports success (the SDK set-up
// is local), and every ad request answers "no ad" (see TTAdManager), so the app's own ad rules
// (caps, VIP and trial switches, review rules) decide and no ad is ever shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Answers on the main thread, as the SDK does; fails when init was not called. */
    public static void start(Callback callback) {
        MAIN.post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init not called");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
