/*
 * Runs a task at once and then every interval milliseconds on the handler's thread, started on
 * resume and stopped on pause; an interval of 0 disables both.
 */
package com.pelrezo.framework.network.httpserver;

import android.os.Handler;

public class RepeatingTask extends LifecycleAdapter {

    public interface Task2 {
        void run();
    }

    Handler handler;
    private final int interval;
    private Runnable repeatTask;

    public RepeatingTask(Task2 task, int interval) {
        this.interval = interval;
        // The no-argument Handler binds to the constructing thread's Looper, so the task must be
        // created on a thread that has one.
        handler = new Handler();
        repeatTask = new RepeatRunnable(this,task,interval);
    }

    public void stop() {
        if (interval == 0) {
            return;
        }
        // Removes every pending callback on this handler, so chains started by repeated start
        // calls stop together.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        stop();
    }

    @Override
    public void onResume() {
        start();
    }

    public void start() {
        if (interval == 0) {
            return;
        }
        handler.post(repeatTask);
    }
}
