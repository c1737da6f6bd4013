// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: the push service cannot be reached here,
// so nothing connects, the device gets no client id and no message arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Would start the app's PushService subclass, which holds the connection. */
    public void initialize(Context context, Class<?> userPushService) {
    }

    /** Would name the app's GTIntentService subclass, which receives the messages. */
    public void registerPushIntentService(Context context, Class<?> userIntentService) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    /** The id the push service gives this device; it is never given here, so null. */
    public String getClientid(Context context) {
        return null;
    }
}
