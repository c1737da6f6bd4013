package com.sina.lcs.playerlibrary.log;

import android.util.Log;

/**
 * The player library's log, written to Logcat.
 */
public class PLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
