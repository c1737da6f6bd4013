package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * Size helpers of the tab indicators (see {@link ScreenUtil}).
 */
public final class IndicatorUtils {

    private IndicatorUtils() {
    }

    /** Pixels for a size in dp on the context's screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
