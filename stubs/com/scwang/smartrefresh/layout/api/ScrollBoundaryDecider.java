// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: decides when the content is at its edges.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
