package rx.subscriptions;

import rx.internal.subscriptions.SequentialSubscription;
import rx.Subscription;

/**
 * Thin wrapper whose whole state is a SequentialSubscription. set goes through replace, not update
 * as in d.
 */
public final class c implements Subscription {

    final SequentialSubscription state = new SequentialSubscription();

    public c() {
    }

    @Override
    public boolean isUnsubscribed() {
        return state.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        state.unsubscribe();
    }

    /**
     * Returns the current Subscription.
     *
     * @return the current Subscription.
     */
    public Subscription get() {
        return state.current();
    }

    /**
     * Replaces the underlying subscription with the given one.
     *
     * @param s the new underlying subscription object to be set, not null
     */
    public void set(Subscription s) {
        // Null is rejected with IllegalArgumentException before the state is touched.
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        state.replace(s);
    }
}
