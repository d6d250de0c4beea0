package app.note.util;

import app.log.AppContext;

import android.content.res.Configuration;

import com.google.gson.Gson;

/**
 * Whether the system is in night mode (for the "follow system" theme), and a deep copy through
 * Gson for beans that are edited apart from their original.
 */
public class SystemDarkChecker {

    public static boolean isSystemDark() {
        int uiMode = AppContext.getContext().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static <T> T deepCopy(T source, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(source), type);
    }
}
