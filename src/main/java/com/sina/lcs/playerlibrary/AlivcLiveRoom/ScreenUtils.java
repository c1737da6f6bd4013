package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * Size of the screen, in pixels, in its current orientation (see {@link ScreenUtil}).
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }
}
