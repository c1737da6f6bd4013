/*
 * Receives the recommend-tab response. On page 1 it passes the banner, live, pro and other
 * sections to addDataToList and redraws everything. On later pages it appends only other and
 * notifies the inserted range, turning off load-more when addDataToList reports no more data.
 * Refresh animations, the listener call and the choice of empty, error or content state work as in
 * the other tab observers.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.util.ToastUtil2

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.listener.FragmentVisibilityListener

/**
 * 推荐tab的观察者
 */
class LiveRecommendObserver(
        private val fragment: HomeLiveSubTabFragment,
        private val onLoadFinishListener: FragmentVisibilityListener?,
        private val refresh: Boolean
) : Observer<DataWrapper<MLiveRecommend>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: DataWrapper<MLiveRecommend>) {
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        onLoadFinishListener?.onFragmentVisibilityChanged(fragment, true)
        t.data?.run {
            // Clearing depends on refresh, but which sections get added depends on pageNum. So a
            // page-1 result without refresh appends all sections after the existing rows.
            if (refresh) {
                fragment.dataList4.clear()
            }
            if (fragment.pageNum == 1) {
                // The Boolean from addDataToList is ignored here, so the first page never disables
                // load-more.
                fragment.addDataToList(
                        banner = banner,
                        live = live,
                        pro = pro,
                        other = other)
                //刷新成功就让footer可以显示没有更多数据
                fragment.noMoreDataFooterDecoration3.noMoreData = false
                fragment.adapter3.notifyDataSetChanged()
            } else {
                // Read before the append. When 15 rows grow to 25, 10 rows are reported as
                // inserted starting at position 15.
                val oldSize = fragment.adapter3.itemCount
                if (!fragment.addDataToList(other = other)) {
                    //没有更多数据
                    fragment.noMoreDataFooterDecoration3.noMoreData = true
                    fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                }
                fragment.adapter3.notifyItemRangeInserted(oldSize, fragment.dataList4.size - oldSize)
            }

            if (fragment.dataList4.isEmpty()) {
                fragment.progressLayout.showEmpty()
            } else {
                fragment.progressLayout.showContent()
            }
        }
    }

    /**
     * Failure keeps any rows already shown and shows a toast, and the error page appears only when
     * the list is empty.
     */
    override fun onError(e: Throwable) {
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        onLoadFinishListener?.onFragmentVisibilityChanged(fragment, false)
        if (fragment.dataList4.isEmpty()) {
            fragment.progressLayout.showError()
        } else {
            ToastUtil2.showError()
            fragment.progressLayout.showContent()
        }
    }
}
