/*
 * Load-more listener for FurtuneCircleListActivity that calls loadData(false), while the
 * pull-to-refresh listener calls the same method with true.
 */
package sina.com.cn.courseplugin.ui.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class FurtuneCircleLoadMoreListener implements OnLoadMoreListener {
    final FurtuneCircleListActivity activity;

    FurtuneCircleLoadMoreListener(FurtuneCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        activity.loadData(false);
    }
}
