/*
 * Shows a paged list of messages in a RecyclerView, with pull to refresh and loading of the next
 * page at the bottom. initData builds the views, attaches the listeners and starts the first load.
 * loadData requests one page through MsgApi. Its callback renders the page into
 * GirlMsgIntermediary, switches the ProgressLayout between content and empty, and calls
 * updateMsgStatus. The flags canLoadMore and isDataLoading and the counter curPage are shared by
 * the refresh and paging paths, so only one request runs at a time and failed pages can be
 * retried.
 */
package com.sina.licaishi.ui.fragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.reporter.ReportEvent
import com.reporter.EventReporter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.api.MsgApi
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi.model.MFinanceGirlMsgBaseModel
import com.sina.licaishi.ui.activity.FinanceGirlMsgActivity
import com.sina.licaishi.ui.intermediary.GirlMsgIntermediary
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.OnRcvScrollListener
import com.pelrezo.framework.util.ScreenUtil

class GirlMsgFragment : BaseFragment() {
    /**
     * Set false after a page with fewer than 10 items, which stops onBottom from loading more;
     * reset to true on refresh.
     */
    private var canLoadMore = true
    private var isDataLoading = false
    /**
     * The last requested page, counting from 1.
     */
    private var curPage = 0
    private var smartRefreshLayouts: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mProgressLayout: ProgressLayout? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    private var girlMsgIntermediary: GirlMsgIntermediary? = null
    /**
     * Running total of vertical scroll, kept at 0 or above, so pull to refresh is enabled only
     * when the list is at its top.
     */
    private var scrollY = 0
    private var page_time: String? = null


    private fun initView() {
        smartRefreshLayouts = findViewById(R.id.swipe_refresh_layout) as SmartRefreshLayout
        mProgressLayout = findViewById(com.android.uilib.R.id.progress_layout) as ProgressLayout
        mRecyclerView = findViewById(R.id.recycler_view) as RecyclerView

        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView?.layoutManager = mLayoutManager
        //数据
        girlMsgIntermediary = GirlMsgIntermediary(context)
        mAdapter = RecyclerViewHeaderFooterAdapter(mLayoutManager, girlMsgIntermediary)
        // Adds the decoration only once, even if initView runs again on the same RecyclerView.
        if (mRecyclerView?.itemDecorationCount == 0) {
            mRecyclerView?.addItemDecoration(GirlMsgDeco())
        }
        girlMsgIntermediary?.setAdapter(mAdapter)
        mRecyclerView?.adapter = mAdapter

        // The layout's own load more is off; paging is driven by onBottom in the scroll listener
        // instead.
        smartRefreshLayouts?.setEnableLoadMore(false)
    }

    private fun loadData(isInit: Boolean, isRefresh: Boolean) {
        if (isInit) {
            mProgressLayout?.showProgress()
        }
        // A call made while a request is running is dropped. With isInit the spinner is still
        // shown first.
        if (isDataLoading) return
        isDataLoading = true
        if (isRefresh) {
            canLoadMore = true
        }
        // Moves the page before the request: a refresh sets it to 1, and loading more adds 1 (e.g.
        // 2 becomes 3).
        setCurPage(isRefresh)
        MsgApi.getFinanceGirlMsgData(activity, curPage, object : ResponseCallback<List<MFinanceGirlMsgBaseModel>>() {
            override fun onFailure(errorcode: Int, reason: String) {
                smartRefreshLayouts?.finishRefresh()
                updateShowContentOrEmpty()
                if (!isRefresh) {
                    // A failed load more undoes the increment, so the next onBottom asks for the
                    // same page again: page 3 fails, curPage goes back to 2, and the retry
                    // requests 3.
                    curPage--
                }
                isDataLoading = false
            }

            override fun onSuccess(datas: List<MFinanceGirlMsgBaseModel>) {
                smartRefreshLayouts?.finishRefresh()
                // A page of at least 10 items allows another load; 7 items or none ends paging.
                canLoadMore = !datas.isEmpty() && datas.size >= 10
                // Each successful load also marks the messages as read on the server.
                updateMsgStatus()
                renderData(datas, isRefresh)
                updateShowContentOrEmpty()
                isDataLoading = false
            }
        })
    }

    private fun renderData(datas: List<MFinanceGirlMsgBaseModel>?, isRefresh: Boolean) {
        // An empty or null result changes nothing, even on refresh, so the items already shown
        // stay in the list.
        if (datas == null || datas.isEmpty()) return
        if (isRefresh) {
            girlMsgIntermediary?.refreshData(datas)
        } else {
            girlMsgIntermediary?.addData(datas)
        }
    }

    private fun setCurPage(isRefresh: Boolean) {
        if (isRefresh) {
            curPage = 1
        } else {
            curPage++
        }
        //容错
        if (curPage < 1) {
            curPage = 1
        }
    }

    private fun setViewListener() {
        // Clicking any item marks the messages as read again; the item itself is not used.
        girlMsgIntermediary?.setOnItemClickListener { intermediary, view, i -> updateMsgStatus() }
        smartRefreshLayouts?.setOnRefreshListener {
            page_time = null
            loadData(false, true)
        }
        mProgressLayout?.setOnRefreshListener { loadData(false, true) }
        mRecyclerView?.addOnScrollListener(object : OnRcvScrollListener() {
            override fun onBottom() {
                if (canLoadMore) {
                    loadData(false, false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: scrolling down 30 then up 50 gives -20, which is clamped to 0 and turns
                // refresh back on.
                scrollY += dy
                if (scrollY < 0) scrollY = 0
                if (scrollY <= 0) {
                    smartRefreshLayouts?.isEnabled = true
                } else {
                    smartRefreshLayouts?.isEnabled = false
                }
            }
        })
    }

    private fun updateMsgStatus() {
        // Sends the fixed arguments 1 and "12". Both callbacks are empty, so a failure is silently
        // ignored.
        MsgApi.updateAllMsgStatus(FinanceGirlMsgActivity::class.java.simpleName, this, activity, 1, "12", object : ResponseCallback<Any>() {
            override fun onFailure(errorcode: Int, reason: String) {

            }

            override fun onSuccess(`object`: Any) {

            }
        })
    }

    private fun updateShowContentOrEmpty() {
        // A null intermediary counts as zero items and shows the empty state.
        if ((girlMsgIntermediary?.itemCount ?: 0) > 0) {
            mProgressLayout?.showContent()
        } else {
            mProgressLayout?.showEmpty()
        }
    }

    class GirlMsgDeco : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The first item gets a 10dp top gap, every other item 15dp, and the last item also
            // gets a 15dp bottom gap.
            val index = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0
            if (index == 0) {
                outRect.top = ScreenUtil.dpToPx(parent.context, 10f).toInt()
            } else {
                outRect.top = ScreenUtil.dpToPx(parent.context, 15f).toInt()
            }
            if (index == itemCount - 1) {
                outRect.bottom = ScreenUtil.dpToPx(parent.context, 15f).toInt()
            }
        }
    }

    override fun initData() {
        // Views must exist before the listeners are attached and the first load runs, since both
        // use these fields.
        initView()
        setViewListener()
        loadData(true, true)
    }

    override fun reloadData() {

    }

    override fun onResume() {
        super.onResume()
        val event = ReportEvent()
        // Reports a page visit event each time the fragment resumes.
        event.eventName = "小妹通知页访问"
        EventReporter.report(event)
    }

    override fun getContentViewLayoutId(): Int = R.layout.fragment_girl_msg

    companion object {
        @JvmStatic
        fun newInstance() = GirlMsgFragment()
    }
}
