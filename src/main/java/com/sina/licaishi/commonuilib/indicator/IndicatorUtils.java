package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;

/**
 * Size helpers of the tab indicators.
 */
public final class IndicatorUtils {

    private IndicatorUtils() {
    }

    /** Pixels for a size in dp on the context's screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
