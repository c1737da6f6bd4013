/*
 * Reads and writes typed values in one private SharedPreferences file, "option_data", for the app.
 * One set of methods reaches the file through FrameworkApp.getInstance(), and the other takes a
 * Context; both hit the same file. Writes choose the editor setter from the value's runtime type,
 * and reads choose the getter from the default value's type. Every write and remove ends in
 * SharedPreferencesCompat.apply, which uses Editor.apply() when reflection finds it and otherwise
 * falls back to commit().
 */
package com.sina.lcs.quotation.optional;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.FrameworkApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Get SharedPreferences data from the current application in the form of key-value pairs
 */
public class SPUtil {
    /**
     * File name stored
     */
    public static final String FILE_NAME = "option_data";

    /**
     * Store the parameters of all types, if the type is not supported, it will be converted to a string for storage
     *
     * @param key
     * @param object
     */
    public static void setParam(String key, Object object) {

        // Uses the application-wide instance, so it can be called without a Context; the Context
        // overload writes to the same file.
        SharedPreferences sp = FrameworkApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Checks run in this order and only these five boxed types get native storage; Double,
        // Short or any other object reaches the final branch.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A Double 1.5 is stored as the string "1.5", so it must be read back with a String
            // default. A null object reaches toString() and throws NullPointerException.
            editor.putString(key, object.toString());
        }

        // Persists the edit; nothing is saved until this call.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Get different types of parameters according to different default values of keys and data types, and return the data type of the default value
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(String key, Object defaultObject) {

        Application instance = FrameworkApp.getInstance();

        Object value = null;
        try {
            SharedPreferences sp = instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // The runtime type of defaultObject picks the getter, so the caller decides the stored
            // type. If the key holds another type, the platform getter throws ClassCastException,
            // which this method does not catch.
            if (defaultObject instanceof String) {
                value = sp.getString(key, (String) defaultObject);
                return value;
            } else if (defaultObject instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultObject);
                return value;
            } else if (defaultObject instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultObject);
                return value;
            } else if (defaultObject instanceof Float) {
                value = sp.getFloat(key, (Float) defaultObject);
                return value;
            } else if (defaultObject instanceof Long) {
                value = sp.getLong(key, (Long) defaultObject);
                return value;
            } else {
                // A null default or an unsupported type such as Double returns null without
                // reading the file.
                return value;
            }
        } catch (NullPointerException e) {

        }
        // Reached only when a NullPointerException inside the try is swallowed; the caller then
        // gets null.
        return null;
    }

    /**
     * Remove the value from the sharedpreference
     *
     * @param key
     */
    public static void remove(String key) {
        SharedPreferences sp = FrameworkApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Determine the existence of key
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        // Unlike the other methods, it uses the caller's Context, but the file name is the same.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * Compatibility helper: calls SharedPreferences.Editor.apply() through reflection when it is available, otherwise falls back to commit()
     */
    private static class SharedPreferencesCompat {

        /**
         * Resolved once, when the nested class is first loaded, and then shared by every later
         * apply call.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * Try to find the apply() function
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                // If the lookup fails, the stack trace is printed and null is returned, which
                // sends every write to commit().
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Use apply() if it was found, otherwise use commit()
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply() queues the write to disk and returns at once.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when no apply method was found or reflection threw. commit() writes
            // synchronously on the calling thread.
            editor.commit();
        }
    }

    /**
     * Same type-driven lookup as getParam(String, Object), but it takes the file from the given
     * Context.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        Object value = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            if (defaultObject instanceof String) {
                value = sp.getString(key, (String) defaultObject);
                return value;
            } else if (defaultObject instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultObject);
                return value;
            } else if (defaultObject instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultObject);
                return value;
            } else if (defaultObject instanceof Float) {
                value = sp.getFloat(key, (Float) defaultObject);
                return value;
            } else if (defaultObject instanceof Long) {
                value = sp.getLong(key, (Long) defaultObject);
                return value;
            } else {
                return value;
            }
        } catch (NullPointerException e) {

        }
        return null;
    }

    /**
     * Same type dispatch as setParam(String, Object), with a Context supplying the preferences.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Empties the whole "option_data" file, not just one key.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Returns all key-value pairs
     *
     * @param context
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The returned map has each value in its stored type, for example Integer or String, keyed
        // by preference name.
        return sp.getAll();
    }

    public static void remove(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

}
