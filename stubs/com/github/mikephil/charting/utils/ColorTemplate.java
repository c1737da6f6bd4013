// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): colour constants.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** Marks a colour as not set, so the data set's own colour is used instead. */
    public static final int COLOR_NONE = 0x00112233;
}
