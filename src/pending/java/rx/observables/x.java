package rx.observables;

import rx.la;

/**
 * An Observable with a key.
 * 
 * @param <T>
 *          the type of item emitted by this Observable
 */
public class x<K, T> extends la<T> {

    /**
     * Set once at construction and never changed. Nothing here checks it for null.
     */
    private final K key;

    protected x(K key, la.a_2<T> onSubscribe) {
        super(onSubscribe);
        this.key = key;
    }

    /**
     * Gives code outside subclasses a way to build one, since the constructor is protected.
     */
    public static <K, T> x<K, T> create(K key, la.a_2<T> onSubscribe) {
        return new x<K, T>(key, onSubscribe);
    }

    /**
     * Creates a keyed Observable from an Observable so that you can add a key to the Observable.
     * 
     * @param key
     *            The key to be associated with this Observable
     * @param o
     *            An Observable to be wrapped.
     * @return An Observable with a key
     */
    public static <K, T> x<K, T> from(K key, la<T> o) {
        // The given Observable is passed to w, and the result is used as the onSubscribe of the
        // keyed Observable.
        return new x<K, T>(key, new w(o));
    }

    public K getKey() {
        return key;
    }
}
