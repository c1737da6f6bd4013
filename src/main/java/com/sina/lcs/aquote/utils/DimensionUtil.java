package com.sina.lcs.aquote.utils;

import android.content.Context;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DimensionUtil {

    /** Rounds to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the system status bar, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
