/*
 * Fires the listener if onResponse does not come within the delay after start. start posts a
 * delayed check to the Handler. onResponse sets the responded flag and removes every pending
 * callback on that Handler, so the check either never runs or returns early.
 */
package com.sina.lcs.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeOutUtil<T> {
    private Handler handler;
    private long outTime;
    private AtomicBoolean responded;
    /**
     * The listener is held weakly, so the caller must keep its own reference or the timeout is
     * silently skipped.
     */
    private WeakReference<TimeOutListener<T>> wrTimeOutListener;

    public TimeOutUtil(){
        // With zero delay and no listener, the posted checks find nothing to call.
        this(0, null);
    }

    /**
     * milliseconds is passed to postDelayed as it is. The Handler binds to the Looper of the
     * calling thread.
     */
    public TimeOutUtil(long milliseconds, TimeOutListener<T> timeOutListener) {
        this.outTime = milliseconds;
        this.wrTimeOutListener = new WeakReference<>(timeOutListener);
        responded = new AtomicBoolean(false);
        handler = new Handler();
    }

    public void onResponse() {
        responded.set(true);
        handler.removeCallbacksAndMessages(null);
    }

    public void start(T data) {
        // Each start posts another check without removing the earlier ones; only onResponse clears
        // them.
        responded.set(false);
        handler.postDelayed(() -> {
            if (responded.get()) {
                return;
            }
            if (wrTimeOutListener.get() == null) {
                return;
            }
            wrTimeOutListener.get().onTimeOut(data);
        }, outTime);

    }

    public void start() {
        responded.set(false);
        handler.postDelayed(() -> {
            if (responded.get()) {
                return;
            }
            if (wrTimeOutListener.get() == null) {
                return;
            }
            wrTimeOutListener.get().onTimeOut();
        }, outTime);
    }

    public interface TimeOutListener<T> {
        void onTimeOut();

        void onTimeOut(T data);
    }
}
