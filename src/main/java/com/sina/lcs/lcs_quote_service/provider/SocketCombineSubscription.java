/*
 * Groups several socket subscriptions so one unsubscribe call cancels them all; the flag makes
 * every later call do nothing.
 */
package com.sina.lcs.lcs_quote_service.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用来组合多个不同类型的Socket订阅
 */
public class SocketCombineSubscription {

    private List<SocketSubscription> socketSubscriptionList = new ArrayList<>();
    private boolean isUnsubscribed;

    public void add(SocketSubscription subscription) {
        socketSubscriptionList.add(subscription);
    }

    public boolean isUnsubscribed() {
        return isUnsubscribed;
    }

    /**
     * Subscriptions added after the first unsubscribe stay in the list but are never cancelled
     * through this object.
     */
    public void unsubscribe() {
        if (!isUnsubscribed) {
            isUnsubscribed = true;
            for (SocketSubscription subscription: socketSubscriptionList) {
                subscription.unsubscribe();
            }
        }
    }
}
