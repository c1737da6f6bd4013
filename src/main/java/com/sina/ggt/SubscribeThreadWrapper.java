package com.sina.ggt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The background thread on which quote subscriptions are sent, with a handler to post to it once
 * it has started.
 */
public class SubscribeThreadWrapper extends HandlerThread {

    private volatile Handler handler;

    public SubscribeThreadWrapper() {
        super("quote-subscribe");
    }

    @Override
    protected void onLooperPrepared() {
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            synchronized (this) {
                Looper looper = getLooper();
                if (handler == null && looper != null) {
                    handler = new Handler(looper);
                }
            }
        }
        return handler;
    }
}
