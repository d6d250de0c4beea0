package com.pridelor.libbase.statistics.oppo;

import android.os.Build;

/**
 * The device's preferred CPU ABI, e.g. "arm64-v8a".
 */
public class CpuArchInfo {

    public static String getCpuArch() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }
}
