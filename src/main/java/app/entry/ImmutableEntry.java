/*
 * Holds a key and value handed to the superclass by one of three constructors, from a plain pair,
 * a KeyValue or a Map.Entry, and refuses every setValue call, marking itself Unmodifiable.
 */
package app.entry;

import org.apache.commons.collections4.KeyValue;
import org.apache.commons.collections4.Unmodifiable;

/**
 * 不可变
 */
public final class ImmutableEntry<K, V> extends BaseEntry<K, V> implements Unmodifiable {

    public ImmutableEntry(K key, V value) {
        super(key, value);
    }

    public ImmutableEntry(final KeyValue<? extends K, ? extends V> e) {
        super(e.getKey(), e.getValue());
    }

    public ImmutableEntry(final java.util.Map.Entry<? extends K, ? extends V> e) {
        super(e.getKey(), e.getValue());
    }

    /**
     * 不支持
     *
     * @param value value
     * @return v
     */
    @Override
    public V setValue(final V value) {
        // Throws for any argument, including null or the current value.
        throw new UnsupportedOperationException("setValue() is not supported");
    }

}
