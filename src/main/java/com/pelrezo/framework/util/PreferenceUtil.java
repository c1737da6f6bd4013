/*
 * Forwards each call to PrefUtil, so values land in the same share_data file and the type of the
 * default or value decides how each is read or stored. get and getValue are the same call, as are
 * put and putValue.
 */
package com.pelrezo.framework.util;

import android.content.Context;

/**
 * Key-value settings (see {@link PrefUtil}, whose file it shares).
 */
public class PreferenceUtil {

    public static Object get(Context context, String key, Object defaultValue) {
        return PrefUtil.get(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        PrefUtil.put(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return PrefUtil.get(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        PrefUtil.put(context, key, value);
    }

    public static boolean contains(Context context, String key) {
        return PrefUtil.contains(context, key);
    }
}
