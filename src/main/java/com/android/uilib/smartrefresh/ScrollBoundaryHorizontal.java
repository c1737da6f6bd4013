package com.android.uilib.smartrefresh;

import android.view.View;

/**
 * Horizontal scroll limits of a content view, for the horizontal refresh content.
 */
public final class ScrollBoundaryHorizontal {
    private ScrollBoundaryHorizontal() {
    }

    /** True while the view can still scroll towards its start (content hidden on the left). */
    public static boolean canScrollLeft(View view) {
        return view.canScrollHorizontally(-1);
    }

    /** True while the view can still scroll towards its end (content hidden on the right). */
    public static boolean canScrollRight(View view) {
        return view.canScrollHorizontally(1);
    }
}
