/*
 * Wraps Android SharedPreferences with static read, write, remove and clear helpers. Overloads
 * without a name use a private file named after the app's package, and overloads that take a name
 * use that file instead. Only booleans, longs and strings have named-file variants; getFloat,
 * getInt, saveInt, hasKey and removeKey reach the package-named file only, and there is no float
 * writer. Every write calls commit(), which saves synchronously on the calling thread, and its
 * boolean result is discarded.
 */
package com.sina.licaishi_weex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferenceUtil {

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreference(Context context, String name) {
        // A null or empty name falls back to the package name, so passing "" shares one file with
        // the overloads that take no name.
        if (TextUtils.isEmpty(name))
            name = context.getPackageName();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        SharedPreferences preferences = getSharedPreference(context, name);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning defValue.
        return preferences.getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getFloat(key, defValue);

    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        // defValue is returned only when the key is absent; a stored 0 comes back as 0.
        return preferences.getInt(key, defValue);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        SharedPreferences preferences = getSharedPreference(context, name);
        return preferences.getLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getLong(key, defValue);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        SharedPreferences preferences = getSharedPreference(context, name);
        return preferences.getString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getString(key, defValue);
    }

    public static boolean hasKey(Context context, String key) {
        SharedPreferences preference = getSharedPreference(context);
        // Reports presence whatever the type of the stored value.
        return preference.contains(key);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences preference = getSharedPreference(context);
        // Removing an absent key still commits but changes nothing.
        preference.edit().remove(key).commit();
    }

    public static void clearPreference(Context context, SharedPreferences preference) {
        // The context argument is not used; every key in the given preferences object is cleared,
        // whichever file it belongs to.
        preference.edit().clear().commit();
    }

    public static void clearPreference(Context context, String name) {
        SharedPreferences preference = getSharedPreference(context, name);
        // Clears the whole named file, or the package-named file when name is empty.
        clearPreference(context, preference);
    }

    public static void clearPreference(Context context) {
        SharedPreferences preference = getSharedPreference(context);
        clearPreference(context, preference);
    }

    public static void saveBoolean(Context context, String name, String key, boolean value) {
        SharedPreferences.Editor preference = getSharedPreference(context, name).edit();
        // Each save opens its own editor and commits one key, so writing several keys costs one
        // disk write each.
        preference.putBoolean(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor preference = getSharedPreference(context).edit();
        preference.putBoolean(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor preference = getSharedPreference(context).edit();
        preference.putInt(key, value).commit();
    }

    public static void saveLong(Context context, String name, String key, long value) {
        SharedPreferences.Editor preference = getSharedPreference(context, name).edit();
        preference.putLong(key, value).commit();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences.Editor preference = getSharedPreference(context).edit();
        preference.putLong(key, value).commit();
    }

    public static void saveString(Context context, String name, String key, String value) {
        SharedPreferences.Editor preference = getSharedPreference(context, name).edit();
        // A null value passed to putString is treated by SharedPreferences as removing the key.
        preference.putString(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor preference = getSharedPreference(context).edit();
        preference.putString(key, value).commit();
    }
}
