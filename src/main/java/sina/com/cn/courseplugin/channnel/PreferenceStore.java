/*
 * Keeps one private SharedPreferences file in static state. init opens the file and holds a single
 * shared editor; put writes a typed value through that editor and commits it synchronously. init
 * must run before put, because both fields start out null.
 */
package sina.com.cn.courseplugin.channnel;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    public static void init(Context context) {
        preferences =context.getSharedPreferences("lcs_common_data",Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    //存储
    public static boolean put(String key,Object object) {
        if (object instanceof Integer) {
            editor.putInt(key, (Integer)object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean)object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // A null value, or a type outside these five, matches no branch, so only edits already
        // pending are committed.
        return editor.commit();
    }
}
