// Stand-in for Pangle's TTAdManager (ad network SDK, not served): creates ad loaders that answer
// every request with "no ad" (Pangle's no-fill code 20001) on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public static final int NO_AD = 20001;

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return (slot, listener) -> TTAdSdk.MAIN.post(() -> listener.onError(NO_AD, "no ad for " + slot.codeId));
    }
}
