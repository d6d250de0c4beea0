package com.pridelor.libbase.utils;

import android.content.Context;

/**
 * Entry to the device's OAID (advertising ID) provider. The vendor OAID SDK is not part of this
 * build, so every request reports that no provider answered; OaidUtil then goes on with its
 * default ID.
 */
public class OaidSdk {

    public interface OaidCallback {
        void onOAIDGetComplete(String oaid);

        void onOAIDGetError(Exception e);
    }

    public static class OaidHelper {

        public static void requestOaid(Context context, OaidCallback callback) {
            callback.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
        }
    }
}
