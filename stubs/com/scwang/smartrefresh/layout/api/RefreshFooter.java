// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Tells the footer whether all data is loaded; returns whether it shows that itself. */
    boolean setNoMoreData(boolean noMoreData);
}
