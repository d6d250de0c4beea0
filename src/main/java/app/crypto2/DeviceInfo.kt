/*
 * Reads device facts from Android system services and Build fields: a country code taken from the
 * network and then from the SIM, brand or model checks by lowercase substring, whether this app's
 * process is in the foreground, and whether widget pinning is available. The widget check reuses
 * the Xiaomi brand property. No state is kept, so each call reads fresh values.
 */
package app.crypto2

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

object DeviceInfo {
    fun getCountryCode(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryCode: String? = telephonyManager.getNetworkCountryIso()

        // Falls back to the SIM country when the network ISO is null or empty; if both are empty,
        // an empty string is returned instead of null.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = telephonyManager.getSimCountryIso()
        }

        return if (TextUtils.isEmpty(countryCode)) "" else countryCode!!
    }

    @JvmStatic
    val isPixelDevice: Boolean
        get() {
            // Matching is by substring, so a model "Pixel 7" becomes "pixel 7" and matches.
            val phoneInfo = Build.MODEL?.lowercase()
            return phoneInfo?.contains("pixel") == true
        }

    @JvmStatic
    val isSamsungDevice: Boolean
        get() {
            val phoneInfo = Build.MODEL.lowercase()
            return phoneInfo.contains("samsung")
        }

    /** 是否小米品牌（含 Redmi、POCO） */
    val isXiaomiDevice: Boolean
        get() {
            val b = Build.BRAND.lowercase()
            return b.contains("xiaomi") || b.contains("redmi") || b.contains("poco")
        }

    // 检查应用是否在前台
    fun isAppInForeground(context: Context): Boolean {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A process counts only if its name equals the package name and it has foreground
            // importance; any exception while querying yields false.
            for (processInfo in activityManager.runningAppProcesses) {
                if (processInfo.processName == context.packageName &&
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Android 8.0 及以上、且非 OPPO / OnePlus / realme / vivo（含 iQOO、jovi）/ 小米系品牌时，
     * 若系统支持固定小部件且已有安装的小部件提供者，则返回 true。
     */
    @JvmStatic
    fun hasInstalledWidgetProviders(context: Context?): Boolean {
        // Pinning needs API 26, and the listed brands return false before the widget manager is
        // queried.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val b = Build.BRAND.lowercase()
        if (b.contains("oppo") || b.contains("oneplus") || b.contains("realme")
            || b.contains("iqoo") || b.contains("jovi") || b.contains("vivo")
            || isXiaomiDevice
        ) {
            return false
        }
        return try {
            val m = AppWidgetManager.getInstance(context) ?: return false
            // Needs pin support plus at least one installed provider; a null provider list counts
            // as zero.
            if (!m.isRequestPinAppWidgetSupported) return false
            (m.installedProviders?.size ?: 0) > 0
        } catch (e: RuntimeException) {
            e.printStackTrace()
            false
        }
    }

    fun isPinAppWidgetSupported(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        // Unlike hasInstalledWidgetProviders, this applies no brand filter and catches no
        // exceptions.
        return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported
    }
}
