package com.sina.licaishi.commonuilib.indicator.util;

import android.content.Context;

/**
 * Size helpers of the indicators.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /** Pixels for a size in dp on the context's screen, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
