/*
 * Reports network connectivity using the application context from AppContext.
 */
package tools;

import app.crypto2.FileUtils;
import app.log.AppContext;

public class NetworkUtils {

    public static boolean isConnected() {
        return FileUtils.isNetworkConnected(AppContext.getContext());
    }
}
