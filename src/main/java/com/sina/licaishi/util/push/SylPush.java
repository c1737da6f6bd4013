/*
 * Turns the push SDK's service on or off through its PushManager, always against the FrameworkApp
 * application instance.
 */
package com.sina.licaishi.util.push;

import com.igexin.sdk.PushManager;
import com.pelrezo.framework.FrameworkApp;

public class SylPush {
    public static void startGeTuiPush() {
        PushManager.getInstance().turnOnPush(FrameworkApp.getInstance());
    }

    public static void stopGeTuiPush() {
        PushManager.getInstance().turnOffPush(FrameworkApp.getInstance());
    }
}
