/*
 * Supplies one lazily created, process-wide set of executors. These are a single-thread pool, a
 * fixed pool of three threads shared by commonIO and netWorkIO, a scheduled pool with five core
 * threads, and an executor that posts work to the Android main thread. MyThreadFactory gives the
 * pooled threads readable names.
 */
package com.sina.lcs.quotation.optional;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public class MyStockExecutors {
    private static MyStockExecutors instance;
    private static Object object = new Object();
    private final Executor mDiskIO;

    private final Executor mNetworkIO;

    private final Executor mMainThread;

    private final ScheduledThreadPoolExecutor schedule;

    /**
     * Names threads prefix-n-Thread, where n counts up from 1 in each factory. The fixed pool's
     * threads are therefore fixed-1-Thread, fixed-2-Thread and fixed-3-Thread.
     */
    class MyThreadFactory implements ThreadFactory {

        private final String name;//线程名
        private int count = 0;

        MyThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            count++;
            return new Thread(r, name + "-" + count + "-Thread");
        }
    }

    private MyStockExecutors() {
        mDiskIO = Executors.newSingleThreadExecutor(new MyThreadFactory("single"));
        mNetworkIO = Executors.newFixedThreadPool(3, new MyThreadFactory("fixed"));
        mMainThread = new MainThreadExecutor();
        // AbortPolicy makes rejected tasks, such as those submitted after shutdown, throw
        // RejectedExecutionException instead of being dropped silently.
        schedule = new ScheduledThreadPoolExecutor(5, new MyThreadFactory("sc"), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Posts each command to the main Looper's queue. The command therefore runs later on the main
     * thread, even when execute is called from the main thread itself.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }

    /**
     * Builds the instance on the first call. The null check is repeated inside the lock, so two
     * threads racing past the first check still create only one instance.
     */
    public static MyStockExecutors getInstance() {
        if (instance == null) {
            synchronized (object) {
                if (instance == null) {
                    instance = new MyStockExecutors();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the same pool as netWorkIO, so tasks from both share its three threads.
     */
    public Executor commonIO() {
        return mNetworkIO;
    }


    public Executor diskIO() {
        return mDiskIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }


    public Executor netWorkIO() {
        return mNetworkIO;
    }

    public ScheduledThreadPoolExecutor schedule() {
        return schedule;
    }
}
