package com.pelrezo.framework.util;

import android.content.Context;
import android.view.View;

/**
 * Texts of the states of a value (string resources in the order of the state numbers), and the
 * sizes that a pager of titles measures with.
 */
public class ActivityStateChecker {
    private final int[] stateTexts;

    public ActivityStateChecker(int[] stateTexts) {
        this.stateTexts = stateTexts;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    /** The view's measured width, measuring it first when it has not been laid out. */
    public static float getViewWidth(View view) {
        if (view.getMeasuredWidth() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        return view.getMeasuredWidth();
    }
}
