package rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

/**
 * 订阅 Action 动作实现类，实现 Subscription，那么就能监听订阅事件是否取消
 */
public final class a_2 implements Subscription {
    /**
     * 空动作
     */
    static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() {
        }
    };
    /**
     * 原子引用 Action
     */
    final AtomicReference<Action0> actionRef;

    /**
     * 公共构造函数
     */
    public a_2() {
        this.actionRef = new AtomicReference<Action0>();
    }

    /**
     * 订阅 Action
     *
     * @return 订阅 Action
     */
    public static a_2 create() {
        return new a_2();
    }

    @Override
    public boolean isUnsubscribed() {
        // The shared EMPTY_ACTION instance marks the unsubscribed state. A null action still
        // counts as subscribed.
        return actionRef.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        // A plain read first lets repeat calls skip the atomic write.
        Action0 action = actionRef.get();
        if (action != EMPTY_ACTION) {
            // getAndSet hands the previous action to exactly one caller, so it runs at most once
            // even when unsubscribe is called concurrently.
            action = actionRef.getAndSet(EMPTY_ACTION); // 当前的设置成空动作
            if (action != null && action != EMPTY_ACTION) { // 如果设置成功,回调当前动作
                action.call();
            }
        }
    }

    /**
     * 订阅 Action
     *
     * @param action 动作
     * @return 订阅 Action
     */
    public static a_2 create(Action0 action) {
        return new a_2(action);
    }

    /**
     * 内部构造函数
     *
     * @param action 动作
     */
    private a_2(Action0 action) {
        this.actionRef = new AtomicReference<Action0>(action);
    }

}
