package info;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app package, and the record of it kept by the last loadRecord call.
 */
public class InfoProvider {
    private static final String PREFS = "info_provider";

    public static String getIdentifier(Context context) {
        return context.getPackageName();
    }

    public static String getName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static String getTitle(Context context) {
        InfoRecord record = getCurrentRecord(context);
        return record == null ? null : record.getSecondString();
    }

    public static String getPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    public static boolean isEnabled(Context context) throws Exception {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).enabled;
    }

    /**
     * Null when the package information cannot be read.
     */
    public static InfoRecord getCurrentRecord(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new InfoRecord(info.packageName, info.versionName, info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The record stored by the last loadRecord call, or null.
     */
    public static InfoRecord getLastRecord(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("first")) {
            return null;
        }
        return new InfoRecord(prefs.getString("first", null), prefs.getString("second", null), prefs.getLong("time", 0L));
    }

    /**
     * Reads the current record and stores it as the last one.
     */
    public static InfoRecord loadRecord(Context context) {
        InfoRecord record = getCurrentRecord(context);
        if (record != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("first", record.getFirstString())
                    .putString("second", record.getSecondString())
                    .putLong("time", record.getLongValue())
                    .apply();
        }
        return record;
    }

    /**
     * Version name of the stored record, or null.
     */
    public static String getStringValue(Context context) {
        InfoRecord record = getLastRecord(context);
        return record == null ? null : record.getSecondString();
    }

    public static void reset(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
