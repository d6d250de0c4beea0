/*
 * Maps a resource name to its id through Resources.getIdentifier in the app's own package. Each
 * typed getter only fixes the type (id, layout, string or drawable), and paired names such as
 * getLayoutId and getLayoutResId give the same result.
 */
package app.market;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 when there is no such resource.
 */
public class ResourceResolver {

    public static int get(Context context, String name, String type) {
        // getIdentifier returns 0 for an unknown name, so callers must check for 0 before they use
        // the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getIdResId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getLayoutResId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getStringResId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableResId(Context context, String name) {
        return get(context, name, "drawable");
    }
}
