package com.sina.licaishi.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Screen sizes and short messages for the one-key login pages.
 */
public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen's width, in dp when isDp, else in pixels.
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
