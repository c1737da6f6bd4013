package com.nortevio.tools;

import android.view.View;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * dp to pixels on the display of a view.
 */
public class DensityUtil {

    public static int dp2px(View view, float dp) {
        return ScreenUtil.dp2px(view.getResources().getDisplayMetrics(), dp);
    }
}
