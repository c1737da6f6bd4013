/*
 * Converts between dp and px with the display density taken from the context's resources.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;

public class SystemUtils {
    // 将dp转换成px
    public static float dp2px(Context context, float dpValue) {
        float density = getDensity(context);
        // Adds 0.5 and keeps the float, so 10 dp at density 3 gives 30.5.
        return (dpValue * density + 0.5f);
    }

    // 将px转换成dp
    public static float px2dp(Context context, float pxValue) {
        float density = getDensity(context);
        return (pxValue / density + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
