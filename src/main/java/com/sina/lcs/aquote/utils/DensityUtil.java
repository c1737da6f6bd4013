/*
 * Converts dp and sp sizes to pixels and reads the screen size, all from the DisplayMetrics of the
 * given resources.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * 屏幕分辨率dp,px换算工具
 *
 */
public class DensityUtil {
    private static final String TAG = "DensityUtil";

    public static int convertDpToPx(Context context, int dp) {
        // The int cast truncates: 3 dp at density 1.5 gives 4.5, which is returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    public static int convertDpToPx(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, view.getResources().getDisplayMetrics());
    }

    public static float dp2px(Resources resource, float dp) {
        final float scale = resource.getDisplayMetrics().density;
        return dp * scale;
    }

    public static float sp2px(Resources resource, float sp) {
        // scaledDensity includes the user's font-size setting, so sp values grow with it while dp
        // values do not.
        final float scale = resource.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static float getScreenHeight(Resources resource){
        // A pixel count, widened to float.
        return resource.getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth(Resources resource){
        return resource.getDisplayMetrics().widthPixels;
    }
}
