/*
 * Turns a permission result into a recorded message via DataSdk.recordViewAsync. Each
 * READ_PHONE_STATE entry in the array records the granted or denied text, so duplicate entries
 * record twice.
 */
package com.pridelor.libbase.utils;

import android.Manifest;
import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

public class PhonePermissionTips {

    public static String grantedMessage = "同意手机状态权限";
    public static String deniedMessage = "拒绝手机状态权限";

    public static void onPermissionsResult(String[] permissions, boolean granted, Context context) {
        for (String permission : permissions) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                showTip(context, granted ? grantedMessage : deniedMessage);
            }
        }
    }


    public static void showTip(Context context, String message) {
        // A null context skips recording.
        if (context ==null){
            return;
        }
        DataSdk.recordViewAsync(context,message);
    }
}
