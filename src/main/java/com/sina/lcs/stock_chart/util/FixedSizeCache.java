/*
 * Holds at most maximumSize entries in a concurrent map, with a deque recording insertion order so
 * the oldest keys are evicted first; put never replaces an existing value.
 */
package com.sina.lcs.stock_chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FixedSizeCache<K, V> {
    private ConcurrentMap<K, V> cache;
    private ArrayDeque<K> keyQueue;
    private int maximumSize;

    public FixedSizeCache(int maximumSize) {
        this.maximumSize = maximumSize;
        this.cache = new ConcurrentHashMap();
        this.keyQueue = new ArrayDeque();
    }

    public void clear() {
        this.cache.clear();
        this.keyQueue.clear();
    }

    public V get(K key) {
        return key == null ? null : this.cache.get(key);
    }

    /**
     * An existing key keeps and returns its old value; otherwise front keys are evicted until
     * there is room, so with limit 2 holding a and b, putting c drops a.
     */
    public V put(K key, V value) {
        V existing = this.cache.get(key);
        if (existing != null) {
            return existing;
        }
        while(this.cache.size() >= this.maximumSize) {
            K needRemove = this.keyQueue.pollFirst();
            if (needRemove != null) {
                this.cache.remove(needRemove);
            }
        }

        this.keyQueue.offerLast(key);
        V val = this.cache.putIfAbsent(key, value);
        return val != null ? val : value;
    }
}
