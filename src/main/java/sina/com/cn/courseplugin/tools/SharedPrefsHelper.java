/*
 * Reads and writes strings in the SharedPreferences file SharedPrefsStrList, falling back to the
 * framework application context when context is null.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.FrameworkApp;

public class SharedPrefsHelper {

    /**
     * These fields are overwritten on each call and hold the preferences and editor used most
     * recently.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static String getString2(Context context, String key, String defaultValue) {
        if (null == context) {
            context = FrameworkApp.getInstance().getApplicationContext();
        }
        prefs = context.getSharedPreferences("SharedPrefsStrList", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * @Description :将字符串类型的值保存到文件SharedPrefsStrList中
     */

    public static void putString2(Context context, String key, String value) {
        if (null == context) {
            context = FrameworkApp.getInstance().getApplicationContext();
        }
        editor = context.getSharedPreferences("SharedPrefsStrList", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    /**
     * Passes a null context, so the value is saved through the application context.
     */
    public static void putStringDefault(String key,String value){
       putString2(null,key,value);
    }
}
