/*
 * A FIFO wrapper around LinkedList that caps its size. offer drops the head when the queue already
 * holds limit elements, hands the dropped element to one optional listener and then appends. Every
 * other method reads or clears the queue without telling the listener. Example: with limit 3 and
 * contents A,B,C, offer(D) polls A, calls onPoll(A) and leaves B,C,D.
 */
package com.sina.licaishi.common;

import java.util.LinkedList;

/**
 * 队列大小限制
 */
public class LimitQueue<E> {
    private int limit;
    private LinkedList<E> queue;
    private OnElemUpdateListener onElemUpdateListener;

    public LimitQueue() {
        queue = new LinkedList<>();
        onElemUpdateListener = null;
        limit = Integer.MAX_VALUE;
    }

    public LimitQueue(int limit) {
        queue = new LinkedList<>();
        onElemUpdateListener = null;
        // A zero or negative limit means no cap, the same as the no-argument constructor.
        if (limit <= 0)
            this.limit = Integer.MAX_VALUE;
        else
            this.limit = limit;
    }

    public void clear() {
        // Removes every element without calling onPoll for any of them.
        queue.clear();
    }

    public void clearOnElemUpdateListener() {
        this.onElemUpdateListener = null;
    }

    /**
     * 返回队列指定元素
     */
    public E get(int position) {
        return queue.get(position);
    }

    /**
     * 返回队列首个元素
     */
    public E getFirst() {
        return queue.getFirst();
    }

    /**
     * 返回队列最后一个元素
     */
    public E getLast() {
        return queue.getLast();
    }

    public int getLimit() {
        return limit;
    }

    /**
     * 入队值，如果队列满，会将队列头部的值出队，并通知监听器
     */
    public void offer(E obj) {
        // At most one element is evicted per offer, so after any offer the size is at most limit.
        // The listener runs before the new element is appended.
        if (queue.size() >= limit) {
            E elem = queue.poll();

            if (onElemUpdateListener != null)
                onElemUpdateListener.onPoll(elem);
        }

        queue.offer(obj);
    }

    /**
     * 设置元素更新监听函数
     */
    public void setOnElemUpdateListener(OnElemUpdateListener listener) {
        onElemUpdateListener = listener;
    }

    /**
     * 返回队列大小
     */
    public int size() {
        return queue.size();
    }

    public interface OnElemUpdateListener {
        void onPoll(Object obj);
    }
}
