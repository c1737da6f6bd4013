package com.sina.licaishi_library.weibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Weibo sign-in token in the app's preferences, as the Weibo SDK's sample keeper does.
 * The app only clears it when a user logs out.
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /** Forgets the kept token. */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        pref.edit().clear().apply();
    }
}
