/*
 * Starts an activity for the given URI string and reports with the return value whether the launch
 * went through; any exception thrown by startActivity becomes false.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityLauncher {
    public static boolean openUri(Context context, String uri) {
        Intent myIntent = new Intent();
        myIntent.setData(Uri.parse(uri));
        try {
            context.startActivity(myIntent);
            return true;
        }
        catch (Exception exception) {}
        return false;
    }
}
