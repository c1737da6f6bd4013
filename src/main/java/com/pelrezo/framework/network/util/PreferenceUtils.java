/*
 * Reads and writes single values in the "option_data" shared preferences of the FrameworkApp
 * instance, picking the typed getter or setter from the runtime type of the value passed in.
 * Writes go through EditorApplier, which calls the editor's apply found by reflection and falls
 * back to commit.
 */
package com.pelrezo.framework.network.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.FrameworkApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {

    /**
     * The default both supplies the fallback and chooses the type: get("n", 0) reads an int,
     * get("n", 0L) a long. A default of any other type, or null, returns null.
     */
    public static Object get(String key, Object defaultObject) {
        Application app = FrameworkApp.getInstance();
        try {
            SharedPreferences settings = app.getSharedPreferences(
                    "option_data", Context.MODE_PRIVATE);
            if (defaultObject instanceof String) {
                return settings.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return settings.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return settings.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return settings.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return settings.getLong(key, (Long) defaultObject);
            }
        } catch (NullPointerException e) {
        }
        return null;
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = FrameworkApp.getInstance()
                .getSharedPreferences("option_data", Context.MODE_PRIVATE).edit();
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
            // Other types are stored as their toString text and so read back only as a String; a
            // null value throws NullPointerException here.
            editor.putString(key, object.toString());
        }
        EditorApplier.apply(editor);
    }

    /**
     * Chooses between the editor's asynchronous apply and synchronous commit without referring to
     * apply directly.
     */
    private static class EditorApplier {

        /**
         * Looked up once when EditorApplier is first used; null means the editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply updates memory at once and writes to disk in the background; on success
                // commit is skipped.
                if (null != sApplyMethod) {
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
            // Reached when apply is missing or its invocation failed, so the change is still
            // saved, synchronously.
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                // An empty parameter array selects the no-argument apply.
                Class<?>[] clsArray = new Class<?>[0];
                return SharedPreferences.Editor.class.getMethod("apply",
                        clsArray);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
