package com.sina.licaishilibrary.libsocket.utils;

import android.app.Activity;

import com.pelrezo.framework.ActivityStack2;

/**
 * The open activities as the framework's ActivityStack2 keeps them (the base activities push
 * themselves when created and remove themselves when destroyed).
 */
public class ActivityStack {

    /** The activity on top, or null when none is kept. */
    public static Activity takeInstance() {
        return ActivityStack2.getInstance().currentActivity();
    }

    /** Takes the activity on top off the stack. */
    public static void popInstance() {
        ActivityStack2.getInstance().popActivity();
    }
}
