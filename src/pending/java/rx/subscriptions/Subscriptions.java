package rx.subscriptions;

import java.util.concurrent.Future;

import rx.Subscription;
import rx.functions.Action0;

/**
 * This class has methods to create {@code Subscription} instances from actions.
 */
public final class Subscriptions {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final Unsubscribed UNSUBSCRIBED = new Unsubscribed();

    private Subscriptions() {
        // Blocks instantiation even through reflection that bypasses private access.
        throw new IllegalStateException("No instances!");
    }

    /**
     * Returns an {@code Subscription} instance that does nothing when
     * unsubscribed.
     *
     * @return an {@code Subscription} instance that does nothing when
     * unsubscribed.
     */
    public static Subscription empty() {
        // Each call returns a fresh a_2 with no action. It reports subscribed until its own
        // unsubscribe, independent of other instances.
        return a_2.create();
    }

    /**
     * Converts a {@link Action0} to a {@code Subscription}.
     *
     * @param action the action to convert to a {@code Subscription}
     * @return {@code Subscription} from action
     */
    public static Subscription create(final Action0 action) {
        return a_2.create(action);
    }

    /**
     * Convert a {@link Future} into a {@code Subscription}
     *
     * @param f the Future to convert from
     * @return {@code Subscription} from f
     */
    public static Subscription from(final Future<?> f) {
        return new FutureSubscription(f);
    }

    /**
     * Return a {@code Subscription} that is unsubscribed by default.
     *
     * @return a {@code Subscription} that is unsubscribed by default
     */
    public static Subscription unsubscribed() {
        return UNSUBSCRIBED;
    }

    /**
     * 获取多个订阅组合数据{@link CompositeSubscription}
     *
     * @param subscriptions 订阅数据
     * @return CompositeSubscription 订阅数据组合
     */
    public static CompositeSubscription from(Subscription... subscriptions) {
        return new CompositeSubscription(subscriptions);
    }

    static final class Unsubscribed implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
            // deliberately ignored
        }
    }

    static final class FutureSubscription implements Subscription {

        final Future<?> future;

        public FutureSubscription(Future<?> f) {
            this.future = f;
        }

        @Override
        public boolean isUnsubscribed() {
            // This reflects cancellation only. A future that already finished reports false, and
            // cancel on it does not change that.
            return future.isCancelled();
        }

        @Override
        public void unsubscribe() {
            // true interrupts the task's thread if the task is already running.
            future.cancel(true);
        }
    }
}
