/*
 * Defers touch-area expansion by posting it to the parent, which must be a View.
 */
package com.pelrezo.framework.util;

import android.view.View;

public class ViewTouchArea {
    public static void expandTouchArea(View view ,int expand) {
        ((View)view.getParent()).post(new TouchDelegateExpander(view,expand));
    }
}
