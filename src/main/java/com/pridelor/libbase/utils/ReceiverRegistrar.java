/*
 * Registers at runtime the broadcast receivers declared in a package archive file. parseReceivers
 * uses reflection on the platform's hidden PackageParser to parse the archive, turning each
 * declared receiver into an ActivityInfo and mapping it to its intent filters in the static
 * receiverFilters map. registerReceivers reads that map, so it must run after a parse. register
 * chains the two and reports any failure instead of throwing it.
 */
package com.pridelor.libbase.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pridelor.libbase.exception.InstallComponentException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ReceiverRegistrar {
    public static String TAG = "app_ReceiverOriManager";
    /**
     * parseReceivers fills this map and replaces it on every parse; it is null until the first
     * parse.
     */
    public static HashMap<ActivityInfo, List<? extends IntentFilter>> receiverFilters;

    public static void register(Application context, String dexPath) {
        try {
            parseReceivers(dexPath);
            registerReceivers(context);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new InstallComponentException(e));
        }
    }

    public static void parseReceivers(String dexPath) throws Exception {
        receiverFilters = new HashMap<>();
        Class packageParserClazz = Class.forName("android.content.pm.PackageParser");

        Method parsePackageMet = packageParserClazz.getDeclaredMethod("parsePackage", new Class[]{File.class, int.class});

        Object packageParser = packageParserClazz.newInstance();
        // The GET_RECEIVERS flag makes the parser include receiver entries, which the package
        // object's receivers field then lists.
        Object androidPackage = parsePackageMet.invoke(packageParser, new Object[]{new File(dexPath), PackageManager.GET_RECEIVERS});
        Field receiversField = androidPackage.getClass().getDeclaredField("receivers");
        List receivers = (List) receiversField.get(androidPackage);

        Class activityClazz = Class.forName("android.content.pm.PackageParser$Activity");
        Class packageUserStateClazz = Class.forName("android.content.pm.PackageUserState");

        Class userHandleClazz = Class.forName("android.os.UserHandle");
        Method getCallingUserId = userHandleClazz.getDeclaredMethod("getCallingUserId", new Class[]{});
        // The calling user's id is passed to generateActivityInfo along with flags 0 and a default
        // package user state.
        int uid = (int) getCallingUserId.invoke(null, new Object[]{});

        Object defaultState = packageUserStateClazz.newInstance();

        Field intentsField = Class.forName("android.content.pm.PackageParser$Component").getDeclaredField("intents");
        Method generateActivityInfoMethod = packageParserClazz
                .getDeclaredMethod("generateActivityInfo", activityClazz, int.class, packageUserStateClazz, int.class);
        for (Object activity : receivers) {
            ActivityInfo receiverInfo = (ActivityInfo) generateActivityInfoMethod
                    .invoke(packageParser, activity, 0, defaultState, uid);
            // The intents field of each parsed component holds the filters declared for that
            // receiver.
            List<? extends IntentFilter> filters = (List<? extends IntentFilter>) intentsField.get(activity);
            receiverFilters.put(receiverInfo, filters);
        }
    }

    public static void registerReceivers(Context context)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Set<ActivityInfo> activityInfos = receiverFilters.keySet();
        for (ActivityInfo info : activityInfos) {
            Log.d(TAG, "receiver:" + info.name);
            List<? extends IntentFilter> intentFilters = receiverFilters.get(info);
            for (IntentFilter intentFilter : intentFilters) {
                Log.d(TAG, "action:" + intentFilter.toString());
                // A new receiver instance is created for each filter, so a receiver with two
                // filters is registered twice, as two separate objects. Class.forName resolves the
                // name through this class's loader, so the receiver class must already be loadable
                // from it.
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.name).newInstance();
                context.registerReceiver(receiver, intentFilter);
            }
        }
    }
}
