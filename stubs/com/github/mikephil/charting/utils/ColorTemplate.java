// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): colour constants.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** Marks a colour as not set, so the data set's own colour is used instead. */
    public static final int COLOR_NONE = 0x00112233;
    public static final int COLOR_SKIP = 0x00112234;

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
