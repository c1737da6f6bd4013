/*
 * Forwards the refresh layout's pull-to-refresh gesture to the circle detail activity as
 * loadData(true); it ignores the layout argument, so this listener never finishes the refresh
 * itself.
 */
package sina.com.cn.courseplugin.ui.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CircleRefreshListener implements OnRefreshListener {
    final LcsFortuneCircleDetailActivity activity;

    CircleRefreshListener(LcsFortuneCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadData(true);
    }
}
