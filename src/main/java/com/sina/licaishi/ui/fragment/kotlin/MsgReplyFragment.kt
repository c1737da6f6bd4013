/*
 * Shows the received-replies list with pull-to-refresh and paged load-more, fetched through
 * MsgApi.getMsgReplyList. initView creates the adapter and installs the refresh and load-more
 * listeners. loadData then fetches page 1, and a refresh or reloadData does the same through
 * resetListStatus. loadMore appends whichever page mPage holds. Both paths share mPage and
 * mIsNeedLoadMore, which decide when paging ends; at that point a footer is added and load-more is
 * disabled.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.MsgApi
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.model.MsgReplyModel
import com.sina.licaishi.ui.adapter.MsgReplyAdapter
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback

class MsgReplyFragment : BaseFragment() {

    private val TAG = "MsgReplyFragment"

    /**
     * The next page to request: 1 for a fresh load, and it advances only after a successful,
     * non-empty page.
     */
    private var mPage = 1
    /**
     * Cleared once the last page has arrived, so the load-more listener stops calling loadMore.
     */
    private var mIsNeedLoadMore = true
    private var mReplyAdapter: MsgReplyAdapter? = null

    companion object {
        fun build(): MsgReplyFragment {
            return MsgReplyFragment()
        }
    }

    private fun hideEmptyView() {
        view?.findViewById<ImageView>(R.id.iv_empty_result)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_empty_text)?.visibility = View.GONE
        view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.visibility = View.VISIBLE
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (view?.findViewById<View>(R.id.rv_reply) as RecyclerView).layoutManager = layoutManager
        mReplyAdapter = MsgReplyAdapter(context)
        (view?.findViewById<View>(R.id.rv_reply) as RecyclerView).adapter = mReplyAdapter
        (view?.findViewById<View>(R.id.srl_reply) as LcsRefreshLayout).setOnRefreshListener {
            loadData()
        }
        (view?.findViewById<View>(R.id.srl_reply) as LcsRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Checked in addition to setEnableLoadMore(false), so a pull that still fires
                // after the last page does nothing.
                if (mIsNeedLoadMore) {
                    loadMore()
                }
            }
        })
        (view?.findViewById<View>(R.id.iv_back) as ImageView).setOnClickListener { v ->
            activity?.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        hideEmptyView()
    }

    private fun loadData() {
        hideEmptyView()
        // Sets mPage back to 1 before the request, so a refresh always fetches the first page.
        resetListStatus()
        MsgApi.getMsgReplyList(TAG, this, activity, mPage, object : ResponseCallback<MsgReplyModel>() {
            override fun onFailure(errorcode: Int, msg: String?) {
                // Only stops the refresh spinner; the list and the header keep their previous
                // state.
                view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.finishRefresh()
            }

            override fun onSuccess(`object`: MsgReplyModel?) {
                view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.finishRefresh()
                // The header count is capped. An unread_num of 150 shows 99+, 5 shows 5, and 0 or
                // a null response shows the bare title.
                if (`object` != null && `object`.unread_num > 0) {
                    if (`object`.unread_num > 99) {
                        (view?.findViewById<View>(R.id.tv_top_text) as TextView).setText("收到的回复（99+)")
                    } else {
                        (view?.findViewById<View>(R.id.tv_top_text) as TextView).setText("收到的回复（" + `object`.unread_num + ")")
                    }
                } else {
                    (view?.findViewById<View>(R.id.tv_top_text) as TextView).setText("收到的回复")
                }
                // A null response or empty data counts as no replies and swaps in the empty view.
                if (`object`?.data?.size ?: 0 <= 0) {
                    showEmptyView()
                } else {
                    // Cleared again just before setData, so the list holds only this first page.
                    resetListStatus()
                    mReplyAdapter?.setData(`object`!!.data)
                    // With 0 or 1 pages there is nothing more to fetch. Otherwise page 2 is next;
                    // for example, with 3 pages loadMore fetches page 2 and then page 3.
                    if (`object`!!.pages < 2) {
                        mIsNeedLoadMore = false
                        mReplyAdapter?.addFooter()
                        view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.setEnableLoadMore(false)
                    } else {
                        mPage = 2
                    }
                }
            }

        })
    }

    private fun loadMore() {
        MsgApi.getMsgReplyList(TAG, this, activity, mPage, object : ResponseCallback<MsgReplyModel>() {
            override fun onFailure(errorcode: Int, msg: String?) {
                // mPage does not advance, so the next load-more retries the same page.
                view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.finishLoadMore(false)
            }

            override fun onSuccess(`object`: MsgReplyModel?) {
                // An empty page is reported as a failed load, without advancing mPage or disabling
                // load-more.
                if (`object`?.data?.size ?: 0 <= 0) {
                    (view?.findViewById<View>(R.id.srl_reply) as LcsRefreshLayout).finishLoadMore(false)
                } else {
                    view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.finishLoadMore(true)
                    view?.findViewById<RecyclerView>(R.id.rv_reply)?.visibility = View.VISIBLE
                    mReplyAdapter?.add(`object`!!.data)
                    // Paging stops once the fetched page reaches pages. With 3 pages, fetching
                    // page 2 moves mPage to 3, and fetching page 3 adds the footer and disables
                    // load-more.
                    if (mPage >= `object`!!.pages) {
                        mIsNeedLoadMore = false
                        mReplyAdapter?.addFooter()
                        view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.setEnableLoadMore(false)
                    } else {
                        mPage++
                    }
                }
            }

        })
    }

    /**
     * Returns paging to page 1 with load-more enabled and the adapter emptied; loadData calls it
     * both before and after the first-page request.
     */
    private fun resetListStatus() {
        mIsNeedLoadMore = true
        mPage = 1
        mReplyAdapter?.clear()
        view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.setEnableLoadMore(true)
    }

    private fun showEmptyView() {
        view?.findViewById<ImageView>(R.id.iv_empty_result)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_empty_text)?.visibility = View.VISIBLE
        view?.findViewById<LcsRefreshLayout>(R.id.srl_reply)?.visibility = View.GONE
    }

    /**
     * initView must run before loadData, because the callbacks rely on mReplyAdapter and on the
     * listeners it installs.
     */
    override fun initData() {
        initView()
        loadData()
    }

    /**
     * Restarts from page 1 and drops any appended pages.
     */
    override fun reloadData() {
        loadData()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_msg_reply
    }
}
