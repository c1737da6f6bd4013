package com.nortevio.tools;

import android.view.View;

/**
 * dp to pixels on the display of a view.
 */
public class DensityUtil {

    public static int dp2px(View view, float dp) {
        float density = view.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
