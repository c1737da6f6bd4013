/*
 * Reads and writes strings in one private SharedPreferences file, which each call fetches anew
 * from the given context.
 */
package com.nortevio.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the chart library's preferences file.
 */
public class SpHelper {

    private static final String FILE_NAME = "nortevio_sp";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, so a read right after sees the new value in memory
        // before the file is saved.
        preferences(context).edit().putString(key, value).apply();
    }
}
