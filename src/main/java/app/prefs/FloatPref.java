/*
 * Float setting under a file name and key, cached in memory after the first read and written
 * through to ItemRegistry on each set.
 */
package app.prefs;

import androidx.annotation.NonNull;

import app.registry.ItemRegistry;

public class FloatPref {

    private final String fileName;
    private final String key;
    private Float value;

    public FloatPref(@NonNull String fileName, @NonNull String key) {
        this.fileName = fileName;
        this.key = key;
    }

    public Float getValue() {
        // The store is read only while the cache is null; if the store returns null, every call
        // reads it again.
        if (value == null) {
            value = ItemRegistry.get(fileName).getFloat(key);
        }
        return value;
    }

    public void setValue(@NonNull Float value) {
        // The cache is updated before writing, so later reads return this value without reading
        // the store.
        this.value = value;
        ItemRegistry.get(fileName).putFloat(key, this.value);
    }

}
