/*
 * Holds an activity and an on/off switch. setTintColor colours the window's status bar only after
 * setTintEnabled(true); a colour given earlier is dropped, not stored for later.
 */
package com.pelrezo.framework.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity.
 */
public class StatusBarTintHelper {
    private final Activity activity;
    private boolean enabled;

    public StatusBarTintHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Takes effect only once tinting is enabled. */
    public void setTintColor(int color) {
        if (!enabled) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw its own system bar backgrounds, or setStatusBarColor has no visible
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
