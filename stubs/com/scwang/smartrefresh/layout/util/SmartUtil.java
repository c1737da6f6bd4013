// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
package com.scwang.smartrefresh.layout.util;

import android.widget.AbsListView;

public final class SmartUtil {
    private SmartUtil() {
    }

    /** Scrolls a list by y pixels (positive: towards its end). */
    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
