package com.sina.licaishi.util.os;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Adjustments to the system that the app makes at start.
 */
public class SysAdapter {

    /**
     * Android 9 shows a "detected problems with API compatibility" dialog in apps that use hidden
     * API. Marking the warning as already shown keeps it closed. Any failure is ignored.
     */
    public static void closePDialog() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(thread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
