package com.pridelor.count.sdknative;

import android.content.Context;

import java.io.File;

/**
 * Native crash capture for Countly: prepares the folder native crash dumps are written to. The
 * native handler itself ships as a .so, which this build does not carry (Robolectric's JVM cannot
 * load it), so only the folder is set up.
 */
public class CountlyNative {

    public static boolean initNative(Context context) {
        File dumps = new File(context.getCacheDir(), "Countly" + File.separator + "CrashDumps");
        return dumps.isDirectory() || dumps.mkdirs();
    }
}
