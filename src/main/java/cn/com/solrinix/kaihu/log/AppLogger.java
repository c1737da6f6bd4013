package cn.com.solrinix.kaihu.log;

import android.util.Log;

/**
 * The account-opening SDK's log: each call writes one line to the system log under the caller's tag.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
