/*
 * Holds one private preferences file and its editor in static fields so callers can save a typed
 * value by key; init must run before putValue.
 */
package sina.com.cn.courseplugin.channnel;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPrefs {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static void init(Context context){
        preferences = context.getSharedPreferences("lcs_common_data", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Other types, null included, write nothing, but the commit still runs and its result is
     * returned.
     */
    public static boolean putValue(String key, Object value){
        if (value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if (value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if (value instanceof String){
            editor.putString(key, (String) value);
        }else if (value instanceof Float){
            editor.putFloat(key, (Float) value);
        }else if (value instanceof Long){
            editor.putLong(key, (Long) value);
        }
        return editor.commit();
    }
}
