package com.sina.lcs.playerlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.util.PrefUtil;

/**
 * Small values kept across runs, typed by the value (or default) given: String, Integer, Boolean,
 * Float or Long (see {@link PrefUtil}), in the player's own preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "player_library";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value; a type not listed above is stored as its text, and null takes the key away.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.putString(key, null);
        } else {
            PrefUtil.put(editor, key, value);
        }
        editor.apply();
    }

    /**
     * The stored value of the default's type, or the default if none is stored. A null default
     * reads a String.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        return PrefUtil.get(prefs(context), key, defaultValue);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }
}
