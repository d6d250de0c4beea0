/*
 * Exposes InfoProvider's static lookups through a subclass. String and boolean results pass
 * straight through, while each record-returning call goes through InfoSnapshot.copyOf, so callers
 * get an InfoSnapshot or null. Only getIdentifier and loadSnapshot are synchronized, on the
 * InfoStore class.
 */
package app.settings2;

import info.InfoProvider;

import android.content.Context;

public class InfoStore extends InfoProvider {
    public static synchronized String getIdentifier(Context context) {
        return InfoProvider.getIdentifier(context);
    }

    public static InfoSnapshot getLastSnapshot(Context context) {
        return InfoSnapshot.copyOf(InfoProvider.getLastRecord(context));
    }

    public static synchronized InfoSnapshot loadSnapshot(Context context) {
        return InfoSnapshot.copyOf(InfoProvider.loadRecord(context));
    }

    /**
     * The declared checked Exception means every caller must catch or rethrow whatever
     * InfoProvider.isEnabled raises.
     */
    public static boolean isEnabled(Context context) throws Exception {
        return InfoProvider.isEnabled(context);
    }

    public static void reset(Context context) {
        InfoProvider.reset(context);
    }

    public static String getPath(Context context) {
        return InfoProvider.getPath(context);
    }

    public static InfoSnapshot getCurrentSnapshot(Context context) {
        return InfoSnapshot.copyOf(InfoProvider.getCurrentRecord(context));
    }

    public static String getName(Context context) {
        return InfoProvider.getName(context);
    }

    public static String getTitle(Context context) {
        return InfoProvider.getTitle(context);
    }

    public static String getStringValue(Context context) {
        return InfoProvider.getStringValue(context);
    }
}
