package rx.subscriptions;

import rx.internal.subscriptions.SequentialSubscription;
import rx.Subscription;

/**
 * Represents a Subscription that can be checked for cancellation.
 */
public final class d implements Subscription {

    /**
     * Same wrapper shape as c, but set goes through update instead of replace. All other calls
     * delegate unchanged.
     */
    final SequentialSubscription state = new SequentialSubscription();

    public d() {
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
     * Updates the underlying subscription to the given one.
     *
     * @param s the new underlying subscription object to be set, not null
     */
    public void set(Subscription s) {
        // Null is rejected with IllegalArgumentException before the state is touched.
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        state.update(s);
    }
}
