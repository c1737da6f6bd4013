package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * The set is guarded by this monitor. unsubscribed is volatile so fast paths can read it without
 * locking, and every mutation rechecks it under the lock.
 */
public final class CompositeSubscription implements Subscription {
    private volatile boolean unsubscribed;
    private Set<Subscription> subscriptions;

    public CompositeSubscription() {
    }

    /**
     * Every child is unsubscribed even if earlier ones throw, and the collected errors are thrown
     * together afterwards. A null collection means nothing was ever added.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription} if the
     * {@code CompositeSubscription} is not yet unsubscribed.  If the {@code CompositeSubscription} <em>is</em>
     * unsubscribed, {@code add} will indicate this by unsubscribing the {@code Subscription} being added,
     * wasting resources to create a {@code Subscription} that will never be used.
     *
     * @param s
     *            a {@link Subscription} to add
     */
    public void add(Subscription s) {
        // A child that is already unsubscribed is dropped rather than stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only when the composite is already unsubscribed. The child is unsubscribed at
        // once instead of being held.
        s.unsubscribe();
    }

    public void addAll(Subscription... ss) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(ss.length);
                    }
                    for (Subscription s : ss) {
                        if (!s.isUnsubscribed()) {
                            subscriptions.add(s);
                        }
                    }
                    return;
                }
            }
        }
        // On this path every element is unsubscribed, including ones that already were.
        for (Subscription s : ss) {
            s.unsubscribe();
        }
    }

    /**
     * Removes a {@link Subscription} from this {@code CompositeSubscription}, and unsubscribes the {@link Subscription}.
     *
     * @param s
     *            the {@link Subscription} to remove
     */
    public void remove(Subscription s) {
        if (unsubscribed) {
            return;
        }
        boolean unsubscribe = false;
        synchronized (this) {
            if (this.unsubscribed || subscriptions == null) {
                return;
            }
            // Only a child actually held here gets unsubscribed. Removing an unknown one does
            // nothing.
            unsubscribe = subscriptions.remove(s);
        }
        if (unsubscribe) {
            // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
            s.unsubscribe();
        }
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription} and remove
     * them from the {@code CompositeSubscription} so that the {@code CompositeSubscription} is empty but can
     * still take new subscriptions.
     */
    public void clear() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> unsubscribe = null;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            } else {
                // The set is detached under the lock and its children are unsubscribed after
                // release, so their callbacks never run while the monitor is held. Unlike
                // unsubscribe, this leaves the composite able to take new children.
                unsubscribe = subscriptions;
                subscriptions = null;
            }
        }
        unsubscribeFromAll(unsubscribe);
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Returns true if this composite is not unsubscribed and contains subscriptions.
     *
     * @return {@code true} if this composite is not unsubscribed and contains subscriptions.
     */
    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> unsubscribe = null;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                // The flag is set under the lock, so only one caller takes the set and
                // unsubscribes its children.
                unsubscribed = true;
                unsubscribe = subscriptions;
                subscriptions = null;
            }
            // we will only get here once
            unsubscribeFromAll(unsubscribe);
        }
    }

    /**
     * Construct a {@link CompositeSubscription} with an initialset of Subscriptions
     *
     * @param subscriptions
     *         a set of {@link Subscription}s
     */
    public CompositeSubscription(Subscription... subscriptions) {
        // Duplicates collapse in the set, and unlike add, entries that are already unsubscribed
        // are kept.
        this.subscriptions = new HashSet<Subscription>(Arrays.asList(subscriptions));
    }
}
