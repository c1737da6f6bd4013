package com.pelrezo.framework.util;

import android.content.Context;

/**
 * dp to pixels (see {@link ScreenUtil}).
 */
public class DensityUtil {

    public static float dp2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }
}
