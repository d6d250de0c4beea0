/*
 * Wraps an existing map entry and passes key and value reads, value writes, equality, hashing and
 * string conversion through to it. A subclass can override only the calls it wants to change,
 * while the wrapped entry keeps holding the key and value.
 */
package app.entry;

import org.apache.commons.collections4.KeyValue;

/**
 * 包装另一个条目并转发所有调用
 */
public abstract class ForwardingMapEntry<K, V> implements java.util.Map.Entry<K, V>,
        KeyValue<K, V> {
    public final java.util.Map.Entry<K, V> entry;

    /**
     *
     * @param entry map entry
     */
    public ForwardingMapEntry(java.util.Map.Entry<K, V> entry) {
        // Rejecting null here lets every forwarding method use the entry without its own check.
        if (null == entry) {
            throw new NullPointerException("Map Entry must not be null.");
        }

        this.entry = entry;
    }

    /**
     *
     * @return map entry
     */
    public java.util.Map.Entry<K, V> getEntry() {
        return this.entry;
    }

    /**
     *
     * @param obj obj
     * @return ret
     */
    @Override
    public boolean equals(Object obj) {
        // Identity short-circuit; any other comparison is decided entirely by the wrapped entry's
        // equals.
        if (obj == this) {
            return true;
        }
        return this.entry.equals(obj);
    }

    /**
     *
     * @return key
     */
    @Override
    public K getKey() {
        return this.entry.getKey();
    }

    /**
     *
     * @return value
     */
    @Override
    public V getValue() {
        return this.entry.getValue();
    }

    /**
     *
     * @return int
     */
    @Override
    public int hashCode() {
        return this.entry.hashCode();
    }

    /**
     *
     * @param value value
     * @return v
     */
    @Override
    public V setValue(V value) {
        // Returns whatever previous value the wrapped entry reports.
        return this.entry.setValue(value);
    }

    /**
     *
     * @return str
     */
    @Override
    public String toString() {
        return this.entry.toString();
    }

}
