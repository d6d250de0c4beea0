package app.prefs;

import androidx.annotation.NonNull;

/**
 * An object preference of the given store file and key.
 */
public class ObjectPref<T> {

    private final String fileName;
    private final String key;

    public ObjectPref(@NonNull String fileName, @NonNull String key) {
        this.fileName = fileName;
        this.key = key;
    }
}
