/*
 * Wraps Android SharedPreferences for the integral store: each getter or saver opens a private
 * preferences file and reads or writes one key in it, by default in the file named after the app's
 * package. Each write goes through an Editor and commit(), so it is applied synchronously before
 * the method returns, and the commit result is not checked. The fortune-id accessors at the end go
 * through PrefUtil instead of these helpers.
 */
package com.sina.lcs.lcs_integral_store.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrezo.framework.util.PrefUtil;

/**
 * Sp管理
 *
 */
public class LcsIntegralSPUtil {

    /**
     * Default store for every overload without a name argument; it is private mode and named after
     * the package, so all of those overloads share one file.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * A null or empty name falls back to the package-name file, so getString(ctx, "", k, d) reads
     * the same value as getString(ctx, k, d).
     */
    public static SharedPreferences getSharedPreference(Context context, String name) {
        String pName = context.getPackageName();
        if (!TextUtils.isEmpty(name))
            pName = name;
        return context.getSharedPreferences(pName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreference(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return getSharedPreference(context, name).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreference(context).getBoolean(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return getSharedPreference(context).getFloat(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreference(context).getLong(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreference(context).getInt(key, defaultValue);
    }

    /**
     * Clears every key in the preferences passed as sp, which need not be the default file.
     */
    public static void clearPreference(Context context, SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveString(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference(context, name).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * True when the key exists in the default file, even if its stored value equals the default a
     * getter would return.
     */
    public static boolean hasKey(Context context, String key) {
        return getSharedPreference(context).contains(key);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * USER_FORTUNE_ID is read and written through PrefUtil below, not through the
     * SharedPreferences helpers above.
     */
    public static final String USER_FORTUNE_ID = "lcs_integral_user_fortune_id";
    public static final String USER_GUESS_RESULT_DIALOG = "lcs_integral_user_guess_dialog";

    public static String getUFId(Context context) {
        // Passes an empty string as the default and casts whatever PrefUtil returns to String.
        return (String) PrefUtil.get(context, USER_FORTUNE_ID, "");
    }

    public static void setUFId(Context context, String UFId) {
        PrefUtil.put(context, USER_FORTUNE_ID, UFId);
    }

}
