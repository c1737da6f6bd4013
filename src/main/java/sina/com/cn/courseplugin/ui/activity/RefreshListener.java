/*
 * Pull-to-refresh listener that has its MyFortuneCircleActivity reload data, passing true on every
 * refresh gesture.
 */
package sina.com.cn.courseplugin.ui.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final MyFortuneCircleActivity activity;

    RefreshListener(MyFortuneCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used here.
        activity.loadData(true);
    }
}
