package com.sina.licaishi.lcs_share.utils;

import android.content.Context;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * Converts between dp and px and reads the screen and status-bar sizes (see {@link ScreenUtil}).
 */
public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    /** Whole dp, rounded. */
    public static int px2dp(Context context, float px) {
        return (int) (ScreenUtil.px2dp(context, px) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeigh(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
