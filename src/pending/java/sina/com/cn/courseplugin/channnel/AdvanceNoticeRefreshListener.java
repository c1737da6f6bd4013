/*
 * Pull-to-refresh handler that restarts the owner's paged loading from the first page.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新监听
 */
class AdvanceNoticeRefreshListener implements OnRefreshListener {
    final HomeLiveSubAdvanceNoticeFragment owner;

    AdvanceNoticeRefreshListener(HomeLiveSubAdvanceNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same reset as the progress retry; both pass true with page 1, while load-more passes
        // false.
        owner.page = 1;
        owner.loadData(true, owner.page);
    }
}
