// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the content a refresh layout moves.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {
    @NonNull
    View getView();

    /** Moves the content by spinner pixels (positive: down for the header). */
    void moveSpinner(int spinner);

    boolean canRefresh();

    boolean canLoadMore();

    void setScrollBoundaryDecider(ScrollBoundaryDecider boundary);

    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);

    /** A listener that scrolls the content along while the spinner closes from spinner to 0, or null. */
    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);
}
