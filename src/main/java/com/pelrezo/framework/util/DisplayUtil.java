/*
 * Every method forwards to ScreenUtil, which uses the context's display metrics.
 */
package com.pelrezo.framework.util;

import android.content.Context;

/**
 * dp to pixels and the screen size (see {@link ScreenUtil}).
 */
public class DisplayUtil {

    public static float dp2px(Context context, float dp) {
        // ScreenUtil returns rounded whole pixels, so the float is always whole: 10 dp at density
        // 1.5 gives 15.0.
        return ScreenUtil.dp2px(context, dp);
    }

    public static float dip2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }
}
