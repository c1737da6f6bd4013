/*
 * Receives one page of live-info results and appends it to the fragment's shared list through
 * addDataToList, whose Boolean result says whether more pages exist. The first page redraws the
 * whole adapter and re-arms the no-more-data footer. Later pages notify only the inserted range
 * and, when nothing more remains, show the footer and turn off load-more. Errors are handled the
 * same way as in the other tab observers.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.util.ToastUtil2

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.listener.FragmentVisibilityListener
import sina.com.cn.courseplugin.channnel.model.PageBeanWrapper

class LiveInfoObserver(
        private val fragment: HomeLiveSubTabFragment,
        private val onLoadFinishListener: FragmentVisibilityListener?,
        private val refresh: Boolean
) : Observer<DataWrapper<PageBeanWrapper<List<MLiveInfo>>>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: DataWrapper<PageBeanWrapper<List<MLiveInfo>>>) {
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        onLoadFinishListener?.onFragmentVisibilityChanged(fragment, true)
        t.data?.run {
            if (refresh) {
                fragment.dataList4.clear()
            }
            // Taken before the add. With 20 rows before and 30 after, rows 20 to 29 are reported
            // as inserted. The range is correct only while itemCount equals dataList4.size before
            // the add.
            val oldSize = fragment.adapter3.itemCount
            val hasMore = fragment.addDataToList(other = this)
            // This branch follows the fragment's pageNum rather than the refresh flag, and this
            // observer never changes pageNum.
            if (fragment.pageNum == 1) {
                //刷新成功就让footer可以显示没有更多数据
                fragment.noMoreDataFooterDecoration3.noMoreData = false
                fragment.adapter3.notifyDataSetChanged()
            } else {
                if (!hasMore) {
                    //没有更多数据
                    fragment.noMoreDataFooterDecoration3.noMoreData = true
                    // Once load-more is disabled here, this observer never turns it back on.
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
