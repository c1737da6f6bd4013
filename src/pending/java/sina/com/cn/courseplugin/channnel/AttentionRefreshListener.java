/*
 * On pull-to-refresh, reloads HomeLiveSubAttentionFragment with a null id, the same call the retry
 * makes. A null id is the case in which AttentionDataCallback rebuilds the video list and ends the
 * refresh.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class AttentionRefreshListener implements OnRefreshListener {

    private HomeLiveSubAttentionFragment fragment;

    AttentionRefreshListener(HomeLiveSubAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        fragment.loadData(null);
    }
}
