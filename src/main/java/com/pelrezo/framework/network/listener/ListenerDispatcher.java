/*
 * Holds an ordered list of RequestListener objects and fans each lifecycle event out to all of
 * them, highest getPriority first. add keeps that order on insertion, so the notify methods just
 * walk the list; nothing is ever removed. The two boolean notifiers call every listener and return
 * true if any one of them returned true.
 */
package com.pelrezo.framework.network.listener;

import java.util.ArrayList;

public class ListenerDispatcher<T> {
    /**
     * Raw type so listeners with any type parameter share one list; the list stays sorted by
     * descending priority.
     */
    private ArrayList<RequestListener> listeners = new ArrayList<>();

    public ListenerDispatcher() {

    }

    /**
     * Listeners are kept ordered by getPriority().
     */
    public <L> void add(RequestListener<L> listener) {
        // An empty list needs no search.
        if (listeners.size() == 0) {
            listeners.add(listener);
            return;
        }
        // The new listener goes right after the last listener whose priority is not lower than its
        // own, so higher priorities come first and equal ones keep their order. If there is none,
        // it goes first.
        int lastListenerWithHighPriority = listeners.size() - 1;

        // With priorities 5, 3, 3, 1, adding 3 stops at index 3 (1 < 3) and inserts there, giving
        // 5, 3, 3, new 3, 1; adding 9 stops at index 0 and goes first.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).getPriority() < listener.getPriority()) {
                lastListenerWithHighPriority = i - 1;
                break;
            }
        }
        // No lower-priority listener was found, for example adding 0 to 5, 3, 1, so the new one is
        // appended.
        if (lastListenerWithHighPriority == listeners.size() - 1) {
            listeners.add(listener);
        } else {
            listeners.add(lastListenerWithHighPriority + 1, listener);
        }
    }

    public void notifyFinish(T request) {
        for (RequestListener requestListener : listeners) {
            requestListener.onRequestFinish(request);
        }
    }

    /**
     * Listeners after one that returned true still run; the flag only reports that at least one
     * did.
     */
    public boolean notifyResponse(T request) {
        boolean interrupt = false;
        for (RequestListener requestListener : listeners) {
            if (requestListener.onRequestResponse(request)) {
                interrupt = true;
            }
        }
        return interrupt;
    }

    public void notifyCancelled(T request) {
        for (RequestListener requestListener : listeners) {
            requestListener.onRequestCancelled(request);
        }
    }

    public void notifyResponseHandledFinished(T request) {
        for (RequestListener requestListener : listeners) {
            requestListener.onRequestResponseHandledFinished(request);
        }
    }

    /**
     * Same rule as notifyResponse, for the start event.
     */
    public boolean notifyStart(T request) {
        boolean interrupt = false;
        for (RequestListener requestListener : listeners) {
            if (requestListener.onRequestStart(request)) {
                interrupt = true;
            }
        }
        return interrupt;
    }

    public void notifyFailed(T request) {
        for (RequestListener requestListener : listeners) {
            requestListener.onRequestFailed(request);
        }
    }
}
