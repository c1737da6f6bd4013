/*
 * Subclasses the push library's service so that each lifecycle callback (bind, create, start,
 * unbind, destroy) writes a log line under one fixed tag and is then handed to the superclass,
 * whose return value passes back unchanged.
 */
package com.sina.licaishi.push;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class PushService extends com.igexin.sdk.PushService {

    private String TAG = "PushServiceLog";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "TestPushService -> onBind");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        // The superclass setup runs before logging, so the priority logged is read after that
        // setup.
        super.onCreate();
        Log.i(TAG, "TestPushService -> onCreate priority=" + Thread.currentThread().getPriority());
    }

    @Override
    public void onDestroy() {
        // Logs before the superclass teardown, so this line is written even if teardown throws.
        Log.i(TAG, "TestPushService -> onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "TestPushService -> onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "TestPushService -> onUnbind");
        return super.onUnbind(intent);
    }
}
