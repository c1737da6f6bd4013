package com.pelrezo.framework;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈，统一管理Activity
 */
public final class ActivityStack2 {

    private volatile static ActivityStack2 instance = null;
    private Stack<Activity> activities = null;

    private ActivityStack2() {
        activities = new Stack<Activity>();
    }

    public static ActivityStack2 getInstance() { // 使用方式：ActivityStack2.getInstance().pushActivity(this);
        if (instance == null) {
            synchronized (ActivityStack2.class) {
                if (instance == null) {
                    instance = new ActivityStack2();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity pushed last, or null when the stack is empty. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /** Removes the activity pushed last; nothing when the stack is empty. */
    public void popActivity() {
        if (!activities.isEmpty()) {
            activities.pop();
        }
    }
}
