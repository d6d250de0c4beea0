/*
 * Builds Intents ready to start for the app's system settings page, the dialer and another
 * package's launcher activity. The first two add FLAG_ACTIVITY_NEW_TASK, so a Context that is not
 * an Activity can start them.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtil {

    public static Intent createAppDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createDialIntent(String phoneNumber) {

        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return call;
    }

    public static Intent createLaunchIntent(Context context, String packageName) {
        // PackageManager returns null when the package is missing or has no launcher activity, so
        // callers must check before starting the Intent.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

}
