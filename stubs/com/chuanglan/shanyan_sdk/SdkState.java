// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: the SDK's shared
// timing and page state.
package com.chuanglan.shanyan_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkState {
    public static volatile long startTime;
    public static volatile long startUptime;
    public static volatile long requestUptime;
    public static volatile long authPageStartTime;
    public static volatile long authPageStartUptime;
    public static volatile boolean authPageShown;
    public static final AtomicBoolean authPageClosed = new AtomicBoolean(true);

    private SdkState() {
    }
}
