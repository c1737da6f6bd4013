/*
 * Writes error-level log lines only after setDebug(true); the flag is static, so one call switches
 * logging for every caller.
 */
package com.pelrezo.framework.util;

import android.util.Log;

public class DebugLog {

    private static boolean debugEnabled;

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void logError(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }

}
