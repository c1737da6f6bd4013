/*
 * Extends ArrayList so that the listed add, addAll, remove, removeAll, removeRange and clear
 * methods lock on the list instance, so concurrent calls to them do not interleave. get, set, size
 * and iteration are inherited unchanged and take no lock, so code that needs a consistent view
 * while reading must synchronize on the list itself.
 */
package com.sina.lcs.stock_chart.util;

import java.util.ArrayList;
import java.util.Collection;

public class SynchronizedList<T> extends ArrayList<T> {

    public synchronized boolean add(T e) {
        return super.add(e);
    }

    public synchronized boolean addAll(Collection c) {
        return super.addAll(c);
    }

    public synchronized void clear() {
        super.clear();
    }

    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    public synchronized boolean removeAll(Collection c) {
        return super.removeAll(c);
    }

    protected synchronized void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }

    public synchronized void add(int index, T element) {
        super.add(index, element);
    }

    public synchronized boolean addAll(int index, Collection c) {
        return super.addAll(index, c);
    }

    public synchronized T remove(int index) {
        return super.remove(index);
    }
}
