// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    PullUpToLoad(true),
    ReleaseToRefresh(true),
    ReleaseToLoad(true),
    ReleaseToTwoLevel(true),
    RefreshReleased(true),
    LoadReleased(true),
    Refreshing(true),
    Loading(true),
    RefreshFinish(false),
    LoadFinish(false);

    /** True while the header or footer is pulled out, released or working, false when idle or closing. */
    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
