/*
 * Writes debug log lines under one fixed tag; a null message is logged as the text null.
 */
package common.lib.util.helper;

import android.util.Log;

public class LogUtils {

    static final String TAG = "QuoteChart";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
