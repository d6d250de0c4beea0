package com.pridelor.libbase.statistics.oppo;

import android.text.TextUtils;

/**
 * ROM name of older devices of the brand, from the ROM version system property; "UNKNOWN" when
 * the property is absent.
 */
public class OppoRomInfo {

    public static String getRomName() {
        String name = ReflectUtil.invokeStatic("android.os.SystemProperties", "get",
                new Class[]{String.class, String.class},
                new Object[]{"ro.build.version." + StringDecoder.romSegment + "rom", ""}, String.class, "");
        return TextUtils.isEmpty(name) ? "UNKNOWN" : name;
    }
}
