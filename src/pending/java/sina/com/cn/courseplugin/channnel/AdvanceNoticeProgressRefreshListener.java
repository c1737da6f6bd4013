/*
 * Retries loading from the first page when the progress view's refresh is triggered.
 */
package sina.com.cn.courseplugin.channnel;

import com.sina.licaishi.commonuilib.view.ProgressLayout;

/**
 * 页面加载动画点击监听
 */
class AdvanceNoticeProgressRefreshListener implements ProgressLayout.OnRefreshListener {
    final HomeLiveSubAdvanceNoticeFragment owner;

    AdvanceNoticeProgressRefreshListener(HomeLiveSubAdvanceNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Resets the shared counter so a later load-more continues from page 2.
        owner.page = 1;
        owner.loadData(true, owner.page);
    }
}
