package com.pelrezo.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions (dp and sp to pixels and back) for the given context's
 * display.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Rounded to whole pixels, as layout sizes and margins take them. */
    public static int dp2px(Context context, float dp) {
        return dp2px(metrics(context), dp);
    }

    /** The same on the display of these metrics (a view's, or the system's where no context is at hand). */
    public static int dp2px(DisplayMetrics metrics, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Whole dp to whole pixels, rounded (for layout params). */
    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static float dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** dp to whole pixels, rounded. */
    public static int dip2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2pxInt(context, dp);
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static float spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    /** A size designed for a 720-pixel-wide screen, scaled to this screen's width. */
    public static float scaleSize(Context context, float size) {
        return size * metrics(context).widthPixels / 720f;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    /** The system's status bar height, or 0 when the system does not say. */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
