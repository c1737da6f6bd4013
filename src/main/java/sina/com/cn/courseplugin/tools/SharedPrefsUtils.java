package sina.com.cn.courseplugin.tools;

import android.content.Context;

/**
 * The same strings as SharedPrefsHelper (file "SharedPrefsStrList"), so the last played lesson
 * written by one is read by the other.
 */
public class SharedPrefsUtils {

    public static void saveString(Context context, String key, String value) {
        SharedPrefsHelper.putString2(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return SharedPrefsHelper.getString2(context, key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPrefsHelper.putStringDefault(key, value);
    }
}
