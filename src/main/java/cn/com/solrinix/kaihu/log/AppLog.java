package cn.com.solrinix.kaihu.log;

import android.util.Log;

/**
 * The short log of the record and preview presenters: one line to the system log under the tag.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
