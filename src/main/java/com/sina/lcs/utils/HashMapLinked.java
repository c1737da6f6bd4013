/*
 * Keeps key-value pairs in a HashMap whose values are nodes of a doubly linked list. A key's node
 * can be found directly and moved to either end in place. linkNodeHead and linkNodeTail insert new
 * keys or move existing ones, while moveTheKeyToHead and moveTheKeyToTail only move. The link and
 * move methods are synchronized; the getters are not. Nothing is ever removed, so the map and the
 * list only grow.
 */
package com.sina.lcs.utils;

import java.util.HashMap;
import java.util.Map;

public class HashMapLinked<K, V> {
    /**
     * Every key that was ever linked maps to its node. head and tail are either both null or both
     * set.
     */
    private HashMap<K, Node<K, V>> map = new HashMap<>();

    private Node<K, V> head;
    private Node<K, V> tail;

    public Node<K, V> getHead() {
        return head;
    }

    public K getHeadKey() {
        if (head == null || head.getEntry() == null) {
            return null;
        }
        return head.getEntry().getKey();
    }

    public Node<K, V> getNode(K key) {
        if (map.isEmpty()) {
            return null;
        }
        return map.get(key);
    }

    public Node<K, V> getTail() {
        return tail;
    }

    public K getTailKey() {
        if (tail == null || tail.getEntry() == null) {
            return null;
        }
        return tail.getEntry().getKey();
    }

    public V getValue(K key) {
        if (map.isEmpty()) {
            return null;
        }
        Node<K, V> node = map.get(key);
        if (node == null) {
            return null;
        }
        if (node.getEntry() == null) {
            return null;
        }
        return node.getEntry().getValue();
    }

    /**
     * 把节点连到队头
     * map 中,存在key 时,把该节点移到队头
     * map 中,不存在key 时,数据添加到队头
     */
    public synchronized void linkNodeHead(K k, V v) {
        // An existing key keeps the entry it was created with, so v is ignored on a move.
        Node<K, V> kv = map.get(k);
        if (kv == null) {
            Node<K, V> node = head;
            // The new node goes in front of the old head; on an empty list the old head is null
            // and the node stands alone.
            head = new Node<>(createEntry(k, v));
            head.setNext(node);
            if (node != null) {
                node.setPre(head);
            }
            map.put(k, head);
        } else if (kv != head) {
            //kv是链表中的节点
            kv.pre.next = kv.next;
            // kv is not head here, so kv.pre is non-null. If kv was last, its predecessor becomes
            // the tail. Example: in A,B,C, linkNodeHead(C, x) makes B the tail and the order
            // C,A,B.
            if (kv.next != null) {
                kv.next.pre = kv.pre;
            } else {
                tail = kv.pre;
            }

            Node<K, V> node = head;
            if (node != null) {
                node.pre = kv;
            }

            kv.next = node;
            kv.pre = null;
            head = kv;
        }
        // This holds only after the first insert into an empty list, where the single node is both
        // head and tail.
        if (tail == null) {
            tail = head;
        }
    }

    /**
     * 把节点连到队尾
     * map 中,存在key 时,把该节点移到队尾
     * map 中,不存在key 时,数据添加到队尾
     */
    public synchronized void linkNodeTail(K k, V v) {
        // An existing key keeps its original entry here too, so v is used only for a new key.
        Node<K, V> kv = map.get(k);
        if (kv == null) {
            Node<K, V> node = tail;
            tail = new Node<>(createEntry(k, v));
            tail.setPre(node);
            if (node != null) {
                node.setNext(tail);
            }
            map.put(k, tail);
        } else if (kv != tail) {
            //kv是链表中的节点
            if (kv.pre != null) {
                kv.pre.next = kv.next;
            } else {
                head = kv.next;
            }
            // kv is not tail here, so kv.next is non-null. Example: in A,B,C, linkNodeTail(A, x)
            // makes B the head and the order B,C,A.
            kv.next.pre = kv.pre;

            Node<K, V> node = tail;
            if (node != null) {
                node.next = kv;
            }

            kv.pre = node;
            kv.next = null;
            tail = kv;
        }
        // This holds only after the first insert into an empty list.
        if (head == null) {
            head = tail;
        }
    }

    /**
     * 把的节点放到队头
     */
    public synchronized void moveTheKeyToHead(K k) {
        // Unlike linkNodeHead, an unknown key does nothing here; it is never inserted.
        if (map.isEmpty()) {
            return;
        }
        if (map.containsKey(k)) {
            Node<K, V> kv = map.get(k);
            if (kv == null) {
                return;
            }
            if (kv == head) {
                return;
            }
            // kv is not head, so it has a predecessor to bypass.
            kv.pre.next = kv.next;
            if (kv.next != null) {
                kv.next.pre = kv.pre;
            } else {
                tail = kv.pre;
            }

            Node<K, V> node = head;
            if (node != null) {
                node.pre = kv;
            }

            kv.next = node;
            kv.pre = null;
            head = kv;
        }
    }

    /**
     * 把的节点放到队尾
     */
    public synchronized void moveTheKeyToTail(K k) {
        if (map.isEmpty()) {
            return;
        }
        if (map.containsKey(k)) {
            Node<K, V> kv = map.get(k);
            if (kv == null) {
                return;
            }
            if (kv == tail) {
                return;
            }
            if (kv.pre != null) {
                kv.pre.next = kv.next;
            } else {
                head = kv.next;
            }
            // kv is not tail, so it has a successor to relink.
            kv.next.pre = kv.pre;

            Node<K, V> node = tail;
            if (node != null) {
                node.next = kv;
            }

            kv.pre = node;
            kv.next = null;
            tail = kv;
        }
    }


    /**
     * 链表节点
     */
    public static final class Node<K, V> {
        /**
         * next and pre use raw types, so callers of getNext and getPre get an untyped Node.
         */
        private Map.Entry<K, V> entry;
        private Node next;
        private Node pre;

        public Node(Map.Entry<K, V> entry) {
            this.entry = entry;
        }

        public Map.Entry<K, V> getEntry() {
            return entry;
        }

        public Node getNext() {
            return next;
        }

        public Node getPre() {
            return pre;
        }

        public void setEntry(Map.Entry<K, V> entry) {
            this.entry = entry;
        }

        public void setNext(Node next) {
            this.next = next;
        }

        public void setPre(Node pre) {
            this.pre = pre;
        }
    }

    private Map.Entry<K, V> createEntry(K k, V v) {
        // The entry captures k and v when it is created.
        return new Map.Entry<K, V>() {
            @Override
            public K getKey() {
                return k;
            }

            @Override
            public V getValue() {
                return v;
            }

            @Override
            public V setValue(V object) {
                return object;
            }
        };
    }
}
