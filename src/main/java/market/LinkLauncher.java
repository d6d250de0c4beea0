package market;

import android.content.Context;

public class LinkLauncher {

    /** Opens the link in the app (or browser) that handles it. */
    public static boolean openLink(Context context, String link) {
        return AppUtils.openApp(context, link);
    }
}
