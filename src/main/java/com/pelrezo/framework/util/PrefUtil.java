package com.pelrezo.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in one preferences file. The type of the default (or of the value put)
 * chooses how a value is read (or stored): String, Integer, Boolean, Float or Long; any other
 * value is stored as its text.
 */
public class PrefUtil {
    static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        put(editor, key, value);
        editor.apply();
    }

    /** Puts the value into the editor as the type described above (for other preferences files). */
    public static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }

    /**
     * The stored value, or the default when the key is absent; a null default reads a String.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return get(prefs(context), key, defaultValue);
    }

    /** The same from other preferences. */
    public static Object get(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void setParam(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void saveValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    /**
     * False when never set. A flag set with {@link #setPrefBoolean} reads true for any non-zero
     * value.
     */
    public static boolean getBoolean(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Integer) {
            return (Integer) value != 0;
        }
        return false;
    }

    public static void setPrefBoolean(Context context, String key, int value) {
        put(context, key, value);
    }

    /**
     * Marks the key as done (true); used with a date in the key for once-a-day flags.
     */
    public static void markDate(Context context, String key) {
        put(context, key, true);
    }
}
