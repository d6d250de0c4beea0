/*
 * Forwards to AppContext, so it returns null before AppContext.init runs.
 */
package app.log;

import android.content.Context;

public class AppContextHolder {
    public static Context getContext() {
        return AppContext.getContext();
    }
}
