package com.sina.lcs.quotation.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts display sizes with the given resources' metrics.
 */
public class DisplaySizeUtil {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
