/*
 * Applies one page of HomeLiveSubCustomFragment's video grid. The refresh flag set at construction
 * separates a first page, which replaces the adapter's items, from a later page, which is
 * appended. A successful response is flattened into live items, with the top video added only on a
 * refresh. When the adapter ends up empty, the fragment's emptyPageListener, if set, receives the
 * fragment's type and groupId.
 */
package sina.com.cn.courseplugin.channnel;

import java.util.ArrayList;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.MVideoLive;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

class CustomDataCallback implements ResultCallback<MVideoLive> {

    private boolean refresh;
    private HomeLiveSubCustomFragment fragment;

    CustomDataCallback(HomeLiveSubCustomFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(MVideoLive mVideoLive) {
        if (null != fragment.loadFinishListener) {
            fragment.loadFinishListener.onLoadFinish(fragment,true);
        }

        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.progressLayout.showContent();
        // A null response keeps the existing rows and shows the error view only when nothing has
        // been loaded.
        if (null == mVideoLive) {
            if (fragment.adapter.getItemCount() == 0) {
                fragment.progressLayout.showError();
            }
            return;
        }

        ArrayList<RespCourseLiveItemModel> dataList = new ArrayList<>();
        if (mVideoLive.getVideo().getLive_data() != null) {
            if (!mVideoLive.getVideo().getLive_data().isEmpty()) {
                dataList.addAll(mVideoLive.getVideo().getLive_data());
            }
        }

        // The top video goes to index 0 ahead of the live items on a refreshed page only.
        if (refresh && mVideoLive.getVideo().getTop_video() != null) {
            mVideoLive.getVideo().getTop_video().set_top_video(true);
            dataList.add(0, mVideoLive.getVideo().getTop_video());
        }

        // For example, a response with three live items and a top video gives four rows on a
        // refresh, with the top video at index 0. On a load-more, the same response adds only the
        // three live items.
        if (refresh) {
            fragment.refreshLayout.setEnableLoadMore(true);
            fragment.footerDecoration.setNoMoreData(false);
            fragment.adapter.refresh(dataList);
        } else {
            // An empty page ends paging. Appended pages carry no top video.
            if (dataList.isEmpty()) {
                fragment.refreshLayout.setEnableLoadMore(false);
                fragment.footerDecoration.setNoMoreData(true);
            }
            fragment.adapter.add(dataList);
        }

        // The empty check covers the whole adapter, so an empty load-more after earlier pages
        // still shows content and does not fire emptyPageListener.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.progressLayout.showEmpty();
            if (fragment.emptyPageListener != null) {
                fragment.emptyPageListener.onEmptyPage(fragment.type, fragment.groupId);
            }
        }else{
            fragment.progressLayout.showContent();

        }
    }

    @Override
    public void onFailure(int i, String s) {
        if (null != fragment.loadFinishListener) {
            fragment.loadFinishListener.onLoadFinish(fragment,false);
        }
        ToastUtil2.dismissLoading();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        if (fragment.adapter.getItemCount() == 0) {
            fragment.progressLayout.showError();
        }else{
            fragment.progressLayout.showContent();
        }
    }
}
