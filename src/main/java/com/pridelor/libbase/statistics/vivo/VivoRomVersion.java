/*
 * Reads the ROM version from system properties through the hidden SystemProperties.get, reached by
 * reflection. The result is cached in a static field so later calls skip the lookup. One of three
 * sources is chosen: a net-access version when the net entry flag is "yes", an operator entry
 * version for CMCC entries, and otherwise the bbk build version with a carrier tag inserted
 * according to the customize property. Each get falls back to Build.DISPLAY or a fixed default
 * when the property is unset.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class VivoRomVersion {
    public static final String customizeBbkProp = "ro.product.customize.bbk";
    public static final String productModelProp = "ro.vivo.product.model";
    public static String cachedRomVersion = "";

    /**
     * getDeclaredMethod finds only methods declared on that exact class, and setAccessible lets
     * non-public ones be invoked.
     */
    public static Method getAccessibleMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws Exception {
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static String getRomVersion() {
        // An empty cache triggers a lookup. If the lookup throws or yields an empty string, the
        // cache stays empty and the next call tries again.
        if (TextUtils.isEmpty(cachedRomVersion)) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = getAccessibleMethod(systemProperties, "get", String.class, String.class);
                String isInternalNetOrNot = (String) getMethod.invoke(null, "ro.vivo.net.entry", "no");
                if ("yes".equals(isInternalNetOrNot)) {
                    String version = (String) getMethod.invoke(null, "ro.build.netaccess.version", Build.DISPLAY);
                    cachedRomVersion = version;
                    return version;
                }
                String notCMCC = (String) getMethod.invoke(null, "ro.vivo.op.entry", "no");
                // Any value that neither contains CMCC_RW nor equals CMCC takes the bbk branch.
                // For example, the default "no" goes there, while "CMCC" goes to the else.
                if ((TextUtils.isEmpty(notCMCC) || !notCMCC.contains("CMCC_RW")) && !"CMCC".equals(notCMCC)) {
                    String rom_version = (String) getMethod.invoke(null, "ro.build.version.bbk", Build.DISPLAY);
                    String prdSuffix = (String) getMethod.invoke(null, "ro.product.customize.bbk", "N");
                    // Carrier-customized builds get the carrier tag inserted into the version
                    if (rom_version.indexOf("_") >= 0) {
                        // Only the first underscore is rewritten. For example, "PDX_A_1.0" with
                        // suffix CN-DX becomes "PDX-DX_A_1.0", and any other suffix leaves the
                        // version unchanged.
                        if ("CN-YD".equals(prdSuffix)) {
                            String model = (String) getMethod.invoke(null, "ro.vivo.product.model", "unknown");
                            // For this one model the tag is applied by replacing PD1421D with
                            // PD1421L instead of inserting -YD.
                            if ("PD1421".equals(model)) {
                                rom_version = rom_version.replaceFirst("PD1421D", "PD1421L");
                            } else {
                                rom_version = rom_version.replaceFirst("_", "-YD_");
                            }
                        } else if ("CN-DX".equals(prdSuffix)) {
                            rom_version = rom_version.replaceFirst("_", "-DX_");
                        } else if ("CN-YD-A".equals(prdSuffix)) {
                            rom_version = rom_version.replaceFirst("_", "-YD-A_");
                        } else if ("CN-YD-B".equals(prdSuffix)) {
                            rom_version = rom_version.replaceFirst("_", "-YD-B_");
                        }
                    }
                    // Unlike the other two branches, this one does not return early but reaches
                    // the shared return below.
                    cachedRomVersion = rom_version;
                } else {
                    String version = (String) getMethod.invoke(null, "ro.vivo.op.entry.version", Build.DISPLAY);
                    cachedRomVersion = version;
                    return version;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return cachedRomVersion;
    }
}
