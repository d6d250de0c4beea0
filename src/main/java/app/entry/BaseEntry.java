package app.entry;

import java.util.Map;
import java.util.Objects;

/**
 * A key-value pair that is also a Map.Entry, equal to any entry with an equal key and value.
 */
public abstract class BaseEntry<K, V> extends KeyValueEntry<K, V> implements Map.Entry<K, V> {

    public BaseEntry(K key, V value) {
        super(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }
}
