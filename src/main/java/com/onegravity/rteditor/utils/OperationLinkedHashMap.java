/*
 * Keeps a copy of the most recently put key and value beside the normal map, returned by
 * getLastOperation. Removing that key rescans the map so the entry last in iteration order takes
 * its place, or null once the map is empty.
 */
package com.onegravity.rteditor.utils;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录最新一个插入元素的LinkedHashMap，新增获取最新一个插入元素的方法
 */
public class OperationLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private Map.Entry<K, V> lastEntry;

    @Override
    public V put(K key, V value) {
        V result = super.put(key, value);
        // Re-putting an existing key still counts as the latest operation, even though its place
        // in insertion order stays the same.
        lastEntry = new AbstractMap.SimpleEntry<>(key, value);
        return result;
    }

    @Override
    public V remove(Object key) {
        V removedValue = super.remove(key);
        if (removedValue != null && lastEntry != null && lastEntry.getKey().equals(key)) {
            lastEntry = null;

            // 遍历Map，找到最后一个键值对（如果有的话），并更新lastEntry
            for (Map.Entry<K, V> entry : entrySet()) {
                lastEntry = entry;
            }
        }
        return removedValue;
    }

    /**
     * LinkedHashMap的构造函数
     */
    public OperationLinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    public Map.Entry<K, V> getLastOperation() {
        return lastEntry;
    }

}
