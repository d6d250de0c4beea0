package app.entry;

import u3007u30078Oou3007Ou30070.ou30070u30078ou3007_2;
import u3007u30078Oou3007Ou30070.ou3007u3007oou3007o_2;

/**
 * 不可变
 */
public final class ImmutableEntry<K, V> extends BaseEntry<K, V> implements ou3007u3007oou3007o_2 {

    public ImmutableEntry(K key, V value) {
        super(key, value);
    }

    public ImmutableEntry(final ou30070u30078ou3007_2<? extends K, ? extends V> e) {
        // Takes the key and value once, so later changes to e are not seen here.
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
        // Always throws, even when value equals the current one.
        throw new UnsupportedOperationException("setValue() is not supported");
    }

}
