// Stand-in for Apache Weex (org.apache.weex), which no registry serves: engine log, written to the Android log.
package org.apache.weex.utils;

import android.util.Log;

public final class WXLogUtils {
    private static final String TAG = "weex";

    private WXLogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
