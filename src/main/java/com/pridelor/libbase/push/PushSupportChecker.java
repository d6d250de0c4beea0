/*
 * Decides from the device brand, API level, model and a vendor OS property whether push counts as
 * supported. For vivo at API 33 and OPPO at API 35, the model must also be in a fixed list. The
 * vendor property is then read by reflection and turned into a number by extractOsVersion. Errors
 * are reported to CrashReportHelper as PushLogException and end in false or -1.
 */
package com.pridelor.libbase.push;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.qlog.pushlog.exception.PushLogException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushSupportChecker {
    public static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.build.display.id";
    public static final String OPPO_OS_VERSION_PROP = "ro.build.version.opporom";

    //vivo
    public static final String[] VIVO_MODELS = {
            "V2270A",
            "V2230EA",
            "V2133A",
            "V2109",
            "V2036",
            "V2047A"
    };
    public static final String[] OPPO_MODELS = {
            "CPH2583",
            "OPD2201",
            "PHN110",
            "PJJ110",
            "PJA110",
            "PFFM10",
            "PHK110"
    };

    //检查厂商手机是否支持推送
    public static boolean isPushSupported() {
        try {
            // This holds the brand, not the model; comparisons ignore case, and any brand not
            // listed falls through to false.
            String model = Build.BRAND;
            QLog.debug("isPush：" + model + "_" + Build.MODEL);
            if (model.equalsIgnoreCase("VIVO")) { //vivo手机,适配部分手机
                // For vivo, below API 33 is always true; at 33 only listed models that pass the OS
                // check are true; above 33 is false, so SDK_INT 34 skips both branches.
                if (Build.VERSION.SDK_INT == 33 && isVivoSupported()) {
                    return true;
                } else if (Build.VERSION.SDK_INT < 33) {
                    return true;
                }
            } else if (model.equalsIgnoreCase("HONOR") || model.equalsIgnoreCase("HUAWEI")) { //华为荣耀手机
                if (Build.VERSION.SDK_INT < 33) {
                    return true;
                }
            } else if (model.equalsIgnoreCase("OPPO")) { //OPPO手机,适配部分手机
                // OPPO works like vivo but with API 35 as the cut-off. Honor and Huawei stop at 33
                // with no model exception, and Xiaomi returns true at every API level.
                if (Build.VERSION.SDK_INT == 35 && isOppoSupported()) {
                    return true;
                } else if (Build.VERSION.SDK_INT < 35) {
                    return true;
                }
            } else if (model.equalsIgnoreCase("XIAOMI")) { //小米手机
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new PushLogException("isPush方法报错：" + e.getMessage()));
            return false;
        }
        return false;
    }

    public static boolean isOppoSupported() {
        // Because && short-circuits, the reflective property read runs only for listed models, and
        // Build.MODEL must match an entry exactly, case included.
        return Arrays.asList(OPPO_MODELS).contains(Build.MODEL) && isSpecifyOs(OPPO_OS_VERSION_PROP);
    }

    public static boolean isVivoSupported() {
        return Arrays.asList(VIVO_MODELS).contains(Build.MODEL) && isSpecifyOs(VIVO_OS_VERSION_PROP);
    }

    public static boolean isSpecifyOs(String prop) {
        try {
            // SystemProperties.get(String) is reached by reflection; invoke ignores its first
            // argument for a static method.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            @SuppressLint("DiscouragedPrivateApi") Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            String osVersion = (String) getMethod.invoke(systemPropertiesClass, prop);

            if (TextUtils.isEmpty(osVersion)) {
                QLog.debug("isSpecifyOs_" + "指定的手机没获取到定制系统版本，直接上报");
                return true;
            }

            double extractVersion = extractOsVersion(osVersion);
            QLog.debug("gisSpecifyOs:" + osVersion + "----extractVersion:" + extractVersion);
            // Any version under 4.0, such as 3.1, returns true, while 4.0 or higher falls through
            // to false; the -1 from a failed extraction is also under 4.0.
            if (extractVersion == -1 && osVersion.contains("OCEAN")) {
                return true;
            } else if (extractVersion < 4.0) { //版本大于等于4.0手机不推送
                return true;
            }
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(new PushLogException("isSpecifyOs_" + "获取定制系统版本报错：" + e.getMessage()));
        }
        return false;
    }

    //正则提取定制系统版本
    public static double extractOsVersion(String input) {
        try {
            // Because of $, only the trailing number counts. In "X2227_13.1.5" the 2227 cannot
            // reach the end, so the match starts at 13, and a string ending in a letter gives no
            // match.
            String pattern = "(\\d+(\\.\\d+)?)(\\.\\d+)*$";
            Pattern versionPattern = Pattern.compile(pattern);
            Matcher matcher = versionPattern.matcher(input);
            if (matcher.find()) {
                QLog.debug("extractVersion_匹配到定制系统版本：" + Build.BRAND + "_" + Build.MODEL);
                // Only the first two parts are parsed, so a suffix such as "4.0.1" gives 4.0.
                return Double.parseDouble(matcher.group(1));
            }
            QLog.debug("extractVersion_没有匹配到定制系统版本：" + Build.BRAND + "_" + Build.MODEL);
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(new PushLogException("extractVersion_" + "获取定制系统版本报错：" + e.getMessage()));
        }
        // -1 means there was no trailing number or an exception was reported.
        return -1;
    }
}
