package app.entry;

import org.apache.commons.collections4.KeyValue;

/**
 * 键值对
 */
public abstract class KeyValueEntry<K, V> implements KeyValue<K, V> {

    /**
     * 键
     */
    public K key;

    /**
     * 值
     */
    public V value;

    /**
     * @param key key
     * @param value value
     */
    public KeyValueEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 对key进行替换
     *
     * @param key key
     * @return k
     */
    public K replaceKey(K key) {
        // Returns the previous key, which is null if none was set, so the caller can restore it.
        K lastKey = this.key;
        this.key = key;
        return lastKey;
    }

    /**
     * 对value进行设值
     *
     * @param value value
     * @return v
     */
    public V setValue(final V value) {
        V lastValue = this.value;
        this.value = value;
        return lastValue;
    }

    /**
     * 转换为字符串
     *
     * @return string
     */
    @Override
    public String toString() {
        // Goes through the getters, so subclass overrides change the text. A null key or value
        // prints as "null".
        return getKey() + "=" + getValue();
    }

    /**
     * 获取key
     *
     * @return key
     */
    @Override
    public K getKey() {
        return this.key;
    }

    /**
     * 获取值
     *
     * @return val
     */
    @Override
    public V getValue() {
        return this.value;
    }

}
