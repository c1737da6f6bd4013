/*
 * Keeps one process-wide instance that records whether a floating live window is playing. It also
 * forwards remove(Context) by reflection to a target object. The instance is created lazily
 * through the nested Hold class, and callers set and read the playing flag through this shared
 * object.
 */
package com.sina.licaishi_library.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 直播界面-小窗管理类
 */
public class LiveWindowUtil {
    private boolean isFloatWindowPlaying = false;

    public static LiveWindowUtil getInstance() {
        return Hold.instance;
    }

    public boolean isFloatWindowPlaying() {
        return isFloatWindowPlaying;
    }

    /**
     * The class and object on which remove is called by reflection; remove returns without doing
     * anything while either is null.
     */
    private Class clazz;
    private Object target;

    private LiveWindowUtil() {
    }

    /**
     * The body is empty, so calling this leaves clazz and target as they were.
     */
    public void init(Context context, Map stringToMap) {
    }

    public void remove(Context context) {
        try {
            if(clazz == null || target == null) return;

            // Looks up a public remove(Context) method on clazz. Any reflection failure is printed
            // and swallowed, so callers never see an exception.
            Method map = clazz.getMethod("remove", Context.class);
            map.invoke(target, context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void setFloatWindowPlaying(boolean floatWindowPlaying) {
        isFloatWindowPlaying = floatWindowPlaying;
    }

    /**
     * Hold is loaded on the first getInstance call, and that is when the single instance is
     * created.
     */
    private static class Hold {
        public static LiveWindowUtil instance = new LiveWindowUtil();
    }
}
