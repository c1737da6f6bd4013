package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;

/**
 * Size of the screen, in pixels, in its current orientation.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
