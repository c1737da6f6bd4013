package com.sina.licaishi.ui.fragment.kotlin;

import android.content.Context;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * Converts between dp and px and reads the screen width for the search pages of this package
 * (see {@link ScreenUtil}).
 */
public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    /** Whole dp, rounded. */
    public static int px2dp(Context context, int px) {
        return (int) (ScreenUtil.px2dp(context, px) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
