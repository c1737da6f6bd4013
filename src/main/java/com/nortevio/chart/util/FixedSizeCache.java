/*
 * Keeps at most maximumSize entries in a concurrent map and tracks insertion order in a queue, so
 * put evicts the oldest-inserted keys first. get only reads and does not change that order.
 */
package com.nortevio.chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FixedSizeCache<K, V> {
    private ConcurrentMap<K, V> cache;
    private ArrayDeque<K> keyQueue;
    private int maximumSize;

    public FixedSizeCache(int maximumSize) {
        this.maximumSize = maximumSize;
        cache = new ConcurrentHashMap<>();
        keyQueue = new ArrayDeque<K>();
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
        if (keyQueue != null) {
            keyQueue.clear();
        }
    }

    public V get(K key) {
        return cache.get(key);
    }

    public V put(K key, V value) {
        // If the key is present, its existing value is returned and kept, so put never replaces a
        // mapping.
        V existing = cache.get(key);
        if (existing != null) {
            return existing;
        }
        // Evicts the oldest keys until there is room for one more. With maximumSize 2 holding a
        // then b, putting c removes a.
        while (cache.size() >= maximumSize) {
            K removeKey = keyQueue.pollFirst();
            if (removeKey != null) {
                cache.remove(removeKey);
            }
        }
        keyQueue.offerLast(key);
        V result = cache.putIfAbsent(key, value);
        return result != null ? result : value;
    }
}
