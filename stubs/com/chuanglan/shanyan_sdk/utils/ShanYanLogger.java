// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: SDK log, written to
// the Android log; debug lines only when debugging is on.
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

public final class ShanYanLogger {
    private static volatile boolean debug;

    private ShanYanLogger() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
