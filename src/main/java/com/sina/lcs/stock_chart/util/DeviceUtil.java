/*
 * Converts dp and sp to pixels by multiplying with the display density or font-scaled density,
 * adding 0.5 so a later integer cast rounds to nearest.
 */
package com.sina.lcs.stock_chart.util;

import android.content.res.Resources;

/**
 * 设备工具类：dp、sp与px的转换
 */
public class DeviceUtil {

    public static float dp2px(Resources resources, float dp){
        final float scale = resources.getDisplayMetrics().density;
        return  dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp){
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale + 0.5f;
    }
}
