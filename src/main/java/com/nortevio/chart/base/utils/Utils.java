package com.nortevio.chart.base.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * Measuring helpers of the K-line charts: dp to pixels, text sizes, and the decimals an axis
 * interval needs. The measuring is MPAndroidChart's.
 */
public abstract class Utils {

    public static void init(Context context) {
        com.github.mikephil.charting.utils.Utils.init(context);
    }

    public static float convertDpToPixel(float dp) {
        return com.github.mikephil.charting.utils.Utils.convertDpToPixel(dp);
    }

    public static int calcTextWidth(Paint paint, String text) {
        return com.github.mikephil.charting.utils.Utils.calcTextWidth(paint, text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        return com.github.mikephil.charting.utils.Utils.calcTextHeight(paint, text);
    }

    /**
     * Decimals needed to tell labels apart that lie this interval apart, e.g. 0.05 needs 4 (two
     * past its first significant digit).
     */
    public static int getDecimals(float number) {
        return com.github.mikephil.charting.utils.Utils.getDecimals(number);
    }

    public static float roundToNextSignificant(double number) {
        return com.github.mikephil.charting.utils.Utils.roundToNextSignificant(number);
    }

    public static double nextUp(double d) {
        return com.github.mikephil.charting.utils.Utils.nextUp(d);
    }
}
