/*
 * When the refresh layout asks for more, requests the next page of HomeLiveSubCustomFragment,
 * incrementing the fragment's page counter before passing it, so page 1 becomes 2 and page 2
 * becomes 3.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class CustomLoadMoreListener implements OnLoadMoreListener {

    private HomeLiveSubCustomFragment fragment;

    CustomLoadMoreListener(HomeLiveSubCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        fragment.loadData(false, ++fragment.page);
    }
}
