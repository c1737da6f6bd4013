package com.sina.ggt;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread on which quote subscriptions are sent, with a handler to post to it once
 * it has started.
 */
public class SubscribeThreadWrapper extends HandlerThread {

    private Handler handler;

    public SubscribeThreadWrapper() {
        super("quote-subscribe");
    }

    @Override
    protected void onLooperPrepared() {
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
