/*
 * Receives the follow-tab response and writes it into the fragment's shared list and adapter. A
 * refresh rebuilds the whole list from the live, pro, back and planner_recommend fields. Any other
 * result only swaps the star-recommend data in rows that already exist. Both callbacks first end
 * the refresh and load-more animations and tell the optional listener whether loading succeeded.
 * They then choose the empty, error or content state from the list size.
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

/**
 * 关注tab的观察者
 */
class LiveAttentionObserver(
        private val fragment: HomeLiveSubTabFragment,
        private val onLoadFinishListener: FragmentVisibilityListener?,
        private val refresh: Boolean
) : Observer<DataWrapper<MLiveAttention>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: DataWrapper<MLiveAttention>) {
        // requireView throws when the fragment has no view, so results must arrive while the view
        // exists.
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
        fragment.requireView().findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        onLoadFinishListener?.onFragmentVisibilityChanged(fragment, true)
        // A null data payload skips every list and page-state update, and only the animation and
        // listener calls above take effect.
        t.data?.run {
            fragment.tabTitle = recommend_last_id
            fragment.position = is_atten
            if (refresh) {
                fragment.dataList4.clear()
                fragment.addDataToList(
                        live = live,
                        pro = MPro(
                                listOf(
                                        MPro.GoldDurationAdvanceNotice("直播预告", null, pro)
                                )
                        ),
                        other = PageBeanWrapper(back),
                        starRecommend = planner_recommend
                )
                fragment.adapter3.notifyDataSetChanged()
            } else {
                //只把为明星主理人推荐的数据替换掉
                var index = 0
                (fragment.dataList4 as ArrayList<LiveTabMultiTypeModel>).forEach {
                    if (it.starRecommend != null) {
                        it.starRecommend = planner_recommend
                        // it and dataList4[index] are the same row, so dataChange is set on the
                        // item that was just updated.
                        fragment.dataList4[index].dataChange = true
                        fragment.adapter3.notifyItemChanged(index)
                    }
                    index++
                }
            }

            if (fragment.dataList4.isEmpty()) {
                fragment.progressLayout.showEmpty()
            } else {
                fragment.progressLayout.showContent()
            }
        }
    }

    /**
     * On failure, existing rows stay on screen with a toast, and only an empty list switches to
     * the error page.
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
