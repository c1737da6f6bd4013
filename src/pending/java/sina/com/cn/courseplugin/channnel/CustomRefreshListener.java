/*
 * On pull-to-refresh, resets HomeLiveSubCustomFragment's page to 1 and loads it with the refresh
 * flag set, so CustomLoadMoreListener continues from page 2.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CustomRefreshListener implements OnRefreshListener {

    private HomeLiveSubCustomFragment fragment;

    CustomRefreshListener(HomeLiveSubCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fragment.page = 1;
        fragment.loadData(true, fragment.page);
    }
}
