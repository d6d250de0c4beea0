package app.entry;

import org.apache.commons.collections4.KeyValue;

/**
 * 可变的
 */
public final class MutableEntry<K, V> extends BaseEntry<K, V> {
    /**
     *
     * @param key key
     * @param val value
     */
    public MutableEntry(K key, V val) {
        super(key, val);
    }

    /**
     *
     * @param entry entry
     */
    public MutableEntry(final KeyValue<? extends K, ? extends V> entry) {
        // Takes the key and value references, so setting this entry leaves the source entry
        // unchanged.
        super(entry.getKey(), entry.getValue());
    }

    /**
     *
     * @param entry entry
     */
    public MutableEntry(final java.util.Map.Entry<? extends K, ? extends V> entry) {
        super(entry.getKey(), entry.getValue());
    }
}
