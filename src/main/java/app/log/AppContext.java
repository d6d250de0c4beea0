package app.log;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. App.onCreate calls
 * init before anything reads it.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Screens are tracked from the start.
        activitystack.ActivityStackManager.getInstance();
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static Application getApplication() {
        return (Application) context;
    }
}
