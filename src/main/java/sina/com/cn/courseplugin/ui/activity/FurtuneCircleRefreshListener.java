/*
 * Pull-to-refresh listener for FurtuneCircleListActivity that calls loadData(true), while the
 * load-more listener passes false to the same method.
 */
package sina.com.cn.courseplugin.ui.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class FurtuneCircleRefreshListener implements OnRefreshListener {
    final FurtuneCircleListActivity activity;

    FurtuneCircleRefreshListener(FurtuneCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        activity.loadData(true);
    }
}
