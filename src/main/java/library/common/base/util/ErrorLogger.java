/*
 * Writes a message to the Android error log under tag QuoteChart.
 */
package library.common.base.util;

import android.util.Log;

public class ErrorLogger {

    static final String TAG = "QuoteChart";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so the call still logs.
        Log.e(TAG, String.valueOf(message));
    }
}
