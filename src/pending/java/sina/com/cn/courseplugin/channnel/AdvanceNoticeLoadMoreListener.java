/*
 * Moves the owning fragment to its next page on pull-up and loads it, sharing the page counter
 * with the refresh listeners.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 上拉加载监听
 */
class AdvanceNoticeLoadMoreListener implements OnLoadMoreListener {
    final HomeLiveSubAdvanceNoticeFragment owner;

    AdvanceNoticeLoadMoreListener(HomeLiveSubAdvanceNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is bumped before the call, so page 1 becomes 2; false here contrasts with
        // the true passed by both refresh paths.
        owner.page++;
        owner.loadData(false, owner.page);
    }
}
