/*
 * Receives the pro-tab response and adds it to the fragment's shared list as one MPro through
 * addDataToList. Past the first page it drops the top and mid sections before adding, so those
 * appear only once. A refresh redraws everything and re-arms the no-more-data footer. Other loads
 * notify only the inserted rows and turn off load-more when addDataToList returns false. Errors
 * and page states are handled as in the other tab observers.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.util.ToastUtil2

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.listener.FragmentVisibilityListener

class ProObserver(
        private val fragment: HomeLiveSubTabFragment,
        private val onLoadFinishListener: FragmentVisibilityListener?,
        private val refresh: Boolean
) : Observer<DataWrapper<MPro>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: DataWrapper<MPro>) {
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        onLoadFinishListener?.onFragmentVisibilityChanged(fragment, true)
        t.data?.run {
            if (refresh) {
                fragment.dataList4.clear()
            }
            // top and mid are nulled on the received object itself, before addDataToList sees it.
            if (fragment.pageNum > 1) {
                //非首页时不再添加top和mid的数据
                top = null
                mid = null
            }
            val oldSize = fragment.adapter3.itemCount
            // hasMore is read only when not refreshing, so a refresh never disables load-more.
            val hasMore = fragment.addDataToList(pro = this)
            // Unlike the info and recommend observers, this branch follows refresh rather than
            // pageNum.
            if (refresh) {
                //刷新成功就让footer可以显示没有更多数据
                fragment.noMoreDataFooterDecoration3.noMoreData = false
                fragment.adapter3.notifyDataSetChanged()
            } else {
                if (!hasMore) {
                    //没有更多数据
                    fragment.noMoreDataFooterDecoration3.noMoreData = true
                    fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                }
                // With 10 rows before and 18 after, positions 10 to 17 are reported as inserted.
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
