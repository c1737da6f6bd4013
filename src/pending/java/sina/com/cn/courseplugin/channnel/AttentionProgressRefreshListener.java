/*
 * When the progress layout's retry fires, reloads HomeLiveSubAttentionFragment with a null id,
 * which AttentionDataCallback treats as a full rebuild of videos and recommendations.
 */
package sina.com.cn.courseplugin.channnel;

import com.sina.licaishi.commonuilib.view.ProgressLayout;

class AttentionProgressRefreshListener implements ProgressLayout.OnRefreshListener {

    private HomeLiveSubAttentionFragment fragment;

    AttentionProgressRefreshListener(HomeLiveSubAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(null);
    }
}
