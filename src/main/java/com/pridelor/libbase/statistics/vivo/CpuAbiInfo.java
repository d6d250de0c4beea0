/*
 * Describes the device's supported CPU ABIs as one string for statistics: a 32 or 64 prefix, an
 * underscore, then the ABIs joined by commas.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;
import android.text.TextUtils;

public class CpuAbiInfo {
    public static final String BITS_32 = "32";
    public static final char SEPARATOR = ',';

    public static boolean is64BitAbi() {
        for (String abi : Build.SUPPORTED_ABIS) {
            // Any ABI name containing "64" marks the device as 64-bit.
            if (!isEmptyOrNull(abi) && abi.contains("64")) {
                return true;
            }
        }
        return false;
    }

    public static String getAbiDescription() {
        String[] currentAbis = Build.SUPPORTED_ABIS;
        StringBuilder sb = new StringBuilder();
        sb.append(is64BitAbi() ? "64" : BITS_32);
        sb.append("_");
        for (String abi : currentAbis) {
            sb.append(abi);
            sb.append(SEPARATOR);
        }
        String info = sb.toString();
        // Drops the trailing comma. For example, ABIs arm64-v8a and armeabi-v7a give
        // "64_arm64-v8a,armeabi-v7a".
        return info.substring(0, info.length() - 1);
    }

    public static boolean isEmptyOrNull(String value) {
        // The literal string "null" also counts as empty.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }
}
