package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

public class ActivityUtils {
    @Nullable
    public static Activity findActivity(Context context) {
        // An Activity is itself a ContextWrapper, so this check must come first or it would be
        // unwrapped past.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Recurses through nested wrappers; a null base context ends at null.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
