// Stand-in for Sensors Analytics (com.sensorsdata): the served 6.0.0 AAR lacks 4 hooks the code calls.
// The build-tool hooks are no-ops.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Push tracking hooks injected next to notification, broadcast and service calls. */
public final class PushAutoTrackHelper {
    private PushAutoTrackHelper() {
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode,
            Intent intent, int flags) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    /** Getui push message objects (GTNotificationMessage, GTTransmitMessage). */
    public static void onGeTuiNotificationClicked(Object message) {
    }

    public static void onGeTuiReceiveMessageData(Object message) {
    }
}
