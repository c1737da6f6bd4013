/*
 * Forwards the refresh layout's load-more gesture to the circle detail activity's loadMore and
 * ignores the layout argument, so the paging state stays with the activity.
 */
package sina.com.cn.courseplugin.ui.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class CircleLoadMoreListener implements OnLoadMoreListener {
    final LcsFortuneCircleDetailActivity activity;

    CircleLoadMoreListener(LcsFortuneCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.loadMore();
    }
}
