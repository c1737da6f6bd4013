package com.sina.licaishi.util;

import android.app.Activity;

import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

/**
 * The status bar look of the app's screens.
 */
public class ThemeManager {

    /**
     * The common look: a white status bar with dark icons, as the screens' white action bars.
     */
    public static void common(Activity activity) {
        StatusBarUtil.setStatusBarColor(activity, 0xFFFFFFFF);
        StatusBarUtil.setStatusBarDarkTheme(activity, true);
    }
}
