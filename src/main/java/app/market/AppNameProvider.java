/*
 * Gives the app's label, loaded through the package manager, as a String.
 */
package app.market;

import android.content.Context;

public class AppNameProvider {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
