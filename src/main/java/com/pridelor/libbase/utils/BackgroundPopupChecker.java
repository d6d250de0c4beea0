/*
 * Reports whether the app may start activities from the background by checking an app op through
 * hidden AppOpsManager members. The check runs only on devices whose manufacturer string contains
 * the tested name; every other device is treated as allowed.
 */
package com.pridelor.libbase.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class BackgroundPopupChecker {

    public static final String TAG = "OoO08o";

    /**
     * 针对检查方式为小米设备的后台弹出权限判断
     */
    public static boolean  isBackgroundPopupAllowed(Context context){
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (!manufacturer.contains("xiaomi")){
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class clazz = AppOpsManager.class;
        Method method;
        try{
            // The op code is read reflectively from the constant. If that read or the hidden
            // checkOpNoThrow call fails, the catch block repeats the check with a fixed code.
            Field field=clazz.getField("OP_BACKGROUND_START_ACTIVITY");
            field.setAccessible(true);
            int backOp =(int)field.get(appOpsManager);
            method = appOpsManager.getClass().getMethod("checkOpNoThrow",new Class[]{int.class, int.class, String.class});
            int  result = (int)method.invoke(appOpsManager,backOp, Process.myUid(),context.getPackageName());
            // Any mode other than MODE_ALLOWED, such as ignored or default, counts as not allowed.
            return result == AppOpsManager.MODE_ALLOWED;
        }catch (Exception e){
            QLog.logDebug(TAG,e.getMessage());
            try {
                Method checkOpMethod = appOpsManager.getClass().getMethod("checkOpNoThrow",new Class[]{int.class, int.class, String.class});
                int result = (int)checkOpMethod.invoke(appOpsManager,10021, Process.myUid(),context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            }catch (Exception e1){
                QLog.logDebug(TAG,"error :" + e1.getMessage());
                CrashReportHelper.reportCaughtException(new Exception("小米判断后台弹出权限异常"));
                // When both lookups fail, the answer falls back to allowed after logging and
                // reporting the exception.
                return true;
            }
        }
    }
}
