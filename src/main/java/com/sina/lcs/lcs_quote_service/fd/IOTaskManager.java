/*
 * Schedules a delayed timeout callback for each outgoing I/O package on one shared background
 * HandlerThread, keyed by the package's primary key. startTask posts a TaskRunnable after the
 * configured connect timeout, and cancelTask or clear remove pending ones before they fire. If a
 * task is not cancelled in time, the registered OnTaskListener receives the package on the
 * background thread. run does not remove the map entry, so a fired task stays mapped until it is
 * replaced, cancelled or cleared.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Collection;
import java.util.HashMap;

public class IOTaskManager {
    private HandlerThread handlerThread;
    private Handler handler;
    private OnTaskListener taskListener;
    private HashMap<String, TaskRunnable> map = new HashMap<>();
    private FdIOManager fdIOManager;

    public IOTaskManager(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    /**
     * Creates the thread and its Handler only when none exists or the old thread is no longer
     * alive. Otherwise it reuses them, so every task shares one looper.
     */
    private synchronized void checkHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("IOPackageTask");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private TaskRunnable createTask(WrapperIOPackage ioPackage) {
        if (ioPackage != null) {
            return new TaskRunnable(ioPackage);
        } else {
            return null;
        }
    }

    /**
     * Does nothing before the first startTask, because handler is still null then. The lookup is
     * by primary key, so any package with the same key cancels the pending task.
     */
    public void cancelTask(WrapperIOPackage ioPackage) {
        if (handler != null && ioPackage != null) {
            TaskRunnable task = map.get(ioPackage.getPrimaryKey());
            if (task != null) {
                handler.removeCallbacks(task);
                map.remove(ioPackage.getPrimaryKey());
            }
        }
    }

    /**
     * Removes every pending callback before emptying the map. If no thread was ever started, the
     * map is simply cleared.
     */
    public void clear() {
        if (handler != null) {
            Collection<TaskRunnable> values = map.values();
            for (TaskRunnable task : values) {
                handler.removeCallbacks(task);
            }
        }
        map.clear();
    }

    public void setTaskListener(OnTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public void startTask(WrapperIOPackage ioPackage) {
        TaskRunnable tr = createTask(ioPackage);
        if (tr != null) {
            checkHandlerThread();
            // A newer package with the same primary key replaces the older one, and the older
            // timeout is removed so only the newest fires.
            TaskRunnable previous = map.put(ioPackage.getPrimaryKey(), tr);
            if (previous != null) {
                handler.removeCallbacks(previous);
            }
            handler.postDelayed(tr, tr.getTimeout());
        }
    }

    public interface OnTaskListener {
        void onTaskRunner(WrapperIOPackage pack);
    }

    class TaskRunnable implements Runnable {
        private WrapperIOPackage ioPackage;
        private static final long DEFAULT_TIME_OUT = 20 * 1000;

        public TaskRunnable(WrapperIOPackage ioPackage) {
            this.ioPackage = ioPackage;
        }

        public String getTaskId() {
            return ioPackage == null ? null : ioPackage.getPrimaryKey();
        }

        /**
         * Config is read on every call. Values below 1000 ms, including 0 or negative ones, fall
         * back to 20000 ms. For example, 500 gives 20000 and 5000 gives 5000.
         */
        public long getTimeout() {
            return fdIOManager.getConfig().getConnectTimeout() < 1000 ? DEFAULT_TIME_OUT : fdIOManager.getConfig().getConnectTimeout();
        }

        @Override
        public void run() {
            if (taskListener != null) {
                taskListener.onTaskRunner(ioPackage);
            }
        }
    }
}
