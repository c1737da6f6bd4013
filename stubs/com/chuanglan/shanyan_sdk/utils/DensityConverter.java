// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: dp to pixels.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public final class DensityConverter {
    private DensityConverter() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
