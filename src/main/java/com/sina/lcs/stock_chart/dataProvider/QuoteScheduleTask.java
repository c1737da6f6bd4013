/*
 * Runs repeating refresh jobs for each category, line type and FQType combination on one
 * background HandlerThread, which is created lazily and recreated after cancelAll quits it. Each
 * job is a TaskRunnable kept in a map under a combined key, so starting the same combination again
 * restarts its existing runnable instead of adding a second one. When a job fires it calls the
 * single listener, then reposts itself while its interval is positive and it is not cancelled.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.os.Handler;
import android.os.HandlerThread;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.HashMap;
import java.util.Map;

public class QuoteScheduleTask {
    private static final String TAG = "QuoteScheduleTask";
    /**
     * Entries are never removed here, since cancelling only flags and unposts a runnable, so a
     * later start reuses it.
     */
    private Map<String, TaskRunnable> taskMap = new HashMap<>();
    private HandlerThread handlerThread;
    private Handler handler;
    private OnQuoteScheduleTaskListener listener;

    final void setListener(OnQuoteScheduleTaskListener listener) {
        this.listener = listener;
    }

    public interface OnQuoteScheduleTaskListener {
        void onScheduleExecute(String categoryId, LineType lineType, FQType fqType);
    }

    /**
     * Synchronized so two starts cannot each create a thread; a quit or never-started thread is
     * replaced together with its handler.
     */
    private synchronized void checkHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("QuoteTaskManager");
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Joins the three parts with underscores, using the line type's value and the FQType constant
     * name.
     */
    private String getKey(String categoryId, LineType lineType, FQType fqType) {
        return categoryId + "_" + lineType.value + "_" + fqType.name();
    }

    public void cancelAll() {
        for (TaskRunnable item : taskMap.values()) {
            cancelSchedule(item);
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * A reused runnable keeps the delay and interval from its first creation, so the values passed
     * here apply only when the key is new.
     */
    public void startSchedule(String categoryId, LineType lineType, FQType fqType, long delayMillis, long intervalMillis) {
        String key = getKey(categoryId, lineType, fqType);
        TaskRunnable runnable = taskMap.get(key);
        if (runnable != null) {
            cancelSchedule(runnable);
            startSchedule(runnable);
        } else {
            runnable = new TaskRunnable(categoryId, lineType, fqType, delayMillis, intervalMillis);
            taskMap.put(key, runnable);
            startSchedule(runnable);
        }

    }

    public void cancelSchedule(String categoryId, LineType lineType, FQType fqType) {
        String key = getKey(categoryId, lineType, fqType);
        TaskRunnable runnable = taskMap.get(key);
        cancelSchedule(runnable);
    }

    /**
     * Setting the flag stops a run already in progress from reposting, while removeCallbacks drops
     * the pending post.
     */
    private void cancelSchedule(TaskRunnable runnable) {
        if (runnable == null) {
            return;
        }
        runnable.cancelled = true;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void startSchedule(TaskRunnable runnable) {
        if (runnable != null) {
            runnable.cancelled = false;
            checkHandlerThread();
            if (runnable.delay == 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, runnable.delay);
            }
        }
    }


    public class TaskRunnable implements Runnable {
        private long delay;
        private long period;
        private String categoryId;
        private LineType lineType;
        private FQType fqType;
        /**
         * Volatile because it is written on the calling thread and read on the handler thread in
         * run.
         */
        private volatile boolean cancelled;

        public TaskRunnable(String categoryId, LineType lineType, FQType fqType, long delayMillis) {
            this(categoryId, lineType, fqType, delayMillis, 0);
        }

        public TaskRunnable(String categoryId, LineType lineType, FQType fqType, long delayMillis, long intervalMillis) {
            this.categoryId = categoryId;
            this.lineType = lineType;
            this.fqType = fqType;
            this.delay = delayMillis;
            this.period = intervalMillis;
        }

        public void doAction() {
            String.format("=====startSchedule=====category: %s, lineType: %s", categoryId, lineType.value);
            if (listener != null) {
                listener.onScheduleExecute(categoryId, lineType, fqType);
            }
        }

        /**
         * Reposts itself after each action, so period > 0 repeats until cancelled and period 0 runs
         * once.
         */
        @Override
        public final void run() {
            doAction();
            if (period > 0 && handler != null && !cancelled) {
                handler.postDelayed(this, period);
            }
        }
    }
}
