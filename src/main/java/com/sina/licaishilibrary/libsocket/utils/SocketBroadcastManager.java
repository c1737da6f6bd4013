/*
 * Wraps LocalBroadcastManager so that socket events travel as Intents only within the app's own
 * process. Registration, unregistration and sending all go through the one shared manager.
 */
package com.sina.licaishilibrary.libsocket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The socket's broadcasts, kept inside the process: receivers hear them on the main thread.
 */
public class SocketBroadcastManager {
    private final LocalBroadcastManager manager;

    public SocketBroadcastManager(Context context) {
        // getInstance hands back the single process-wide manager, so every instance built from any
        // context shares the same registrations.
        manager = LocalBroadcastManager.getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // A null receiver is skipped here instead of being passed on to the manager.
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    public void sendBroadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }
}
