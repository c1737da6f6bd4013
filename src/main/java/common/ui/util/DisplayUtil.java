package common.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;

import common.android.ui.helper.DisplayHelper;

public class DisplayUtil {

    static final int DESIGN_WIDTH = 1080;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(DisplayHelper.dp2px(context, dp));
    }

    /**
     * A size given in pixels of a 1080-pixel-wide design, scaled to this screen's width: 48 is 48
     * on a 1080 screen and 32 on a 720 one.
     */
    public static int convertSize(Context context, int designPx) {
        return Math.round(designPx * getDisplayMetrics(context).widthPixels / (float) DESIGN_WIDTH);
    }
}
