package item;

/**
 * A named key-value store. ItemRegistry makes one per store name from a factory item. Getters
 * return null for a key that holds no value.
 */
public interface Item {
    Item newInstance();

    void setKey(String key);

    String getString(String key);

    void put(String key, String value);

    Boolean getBoolean(String key);

    void putBoolean(String key, Boolean value);

    Integer getInt(String key);

    void putInt(String key, Integer value);

    Long getLong(String key);

    void putLong(String key, Long value);

    Float getFloat(String key);

    void putFloat(String key, Float value);
}
