package com.android.uilib.FlowLayout;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helpers of the flow layout: density-independent pixels to pixels of the context's screen.
 */
public class UIUtils {

    public static Float dp2px(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
