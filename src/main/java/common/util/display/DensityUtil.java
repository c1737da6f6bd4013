/*
 * Converts dp values to pixels for a context by delegating to DisplayUtil.
 */
package common.util.display;

import android.content.Context;

import common.ui.util.DisplayUtil;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }
}
