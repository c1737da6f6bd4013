/*
 * When the progress layout's retry fires, resets HomeLiveSubCustomFragment to page 1 and reloads
 * it as a refresh, so the result replaces the list.
 */
package sina.com.cn.courseplugin.channnel;

import com.sina.licaishi.commonuilib.view.ProgressLayout;

class CustomProgressRefreshListener implements ProgressLayout.OnRefreshListener {

    private HomeLiveSubCustomFragment fragment;

    CustomProgressRefreshListener(HomeLiveSubCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadData(true, fragment.page);
    }
}
