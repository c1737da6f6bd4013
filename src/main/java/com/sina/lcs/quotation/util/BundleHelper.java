/*
 * Builds a Bundle from an optional class name stored under "VC_NAME" plus alternating key and
 * value arguments, choosing the typed put method from each value's runtime type.
 */
package com.sina.lcs.quotation.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class BundleHelper {
    public static String stockName;

    /**
     * args must alternate key then value: an odd count throws on args[i + 1], and a null key
     * throws. For example, obtainArg("A", "id", 5, "on", true) stores VC_NAME "A", int id 5 and
     * boolean on true.
     */
    public static Bundle obtainArg(String className, final Object... args) {
        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(className)) {
            arguments.putString("VC_NAME", className);
        }
        if (args != null) {
            String key;
            Object value;
            for (int i = 0, N = args.length; i < N; i += 2) {
                key = args[i].toString();
                value = args[i + 1];
                // Order matters because String is also Serializable, so the CharSequence branch
                // must come first; null values are silently dropped, and Long goes through
                // putSerializable.
                if (value instanceof CharSequence) {
                    arguments.putString(key, value.toString());
                } else if (value instanceof Boolean) {
                    arguments.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    arguments.putInt(key, (Integer) value);
                } else if (value instanceof Parcelable) {
                    arguments.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    arguments.putSerializable(key, (Serializable) value);
                }
            }
        }
        return arguments;
    }
}
