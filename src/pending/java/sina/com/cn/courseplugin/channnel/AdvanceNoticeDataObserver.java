/*
 * Forwards each whole-data change on the watched adapter to the owner's adapter; range
 * notifications keep the base class's default behaviour.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据内容变化监听
 */
class AdvanceNoticeDataObserver extends RecyclerView.AdapterDataObserver {
    final HomeLiveSubAdvanceNoticeFragment owner;

    AdvanceNoticeDataObserver(HomeLiveSubAdvanceNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.adapter.onDataChanged();
    }
}
