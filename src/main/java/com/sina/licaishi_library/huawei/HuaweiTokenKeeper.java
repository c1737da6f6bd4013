/*
 * Keeps one string under a single key in a dedicated SharedPreferences file, with read, write and
 * clear. Each method returns without doing anything when the context is null.
 */
package com.sina.licaishi_library.huawei;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc 保存华为的用户信息
 */
public class HuaweiTokenKeeper {

    private static final String PREFERENCES_NAME = "huawei_login_android_licaishi";
    private static final String KEY_HUAWEI_TOKEN = "huawei_token";

    /**
     * A null value is ignored rather than removing what is stored. commit writes synchronously
     * before returning.
     */
    public static void writeHuaweiToken(Context context, String huaweiTokenBean) {
        if (context == null || huaweiTokenBean == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(KEY_HUAWEI_TOKEN, huaweiTokenBean);
        editor.commit();
    }

    public static String readHuaweiToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        // Returns null when nothing has been written or after clear.
        String accesstoken = pref.getString(KEY_HUAWEI_TOKEN, null);
        return accesstoken;
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // Clears every key in this preferences file, not just the token key.
        editor.clear();
        editor.commit();
    }
}
