/*
 * Shows one column tab's "必读" news as a paged, pull-to-refresh list, grouped under sticky headers
 * keyed on each item's p_time. initData wires the views and reads the tab from the arguments. It
 * then either shows a preloaded list or requests page 1. Server pages reach the list through
 * NewsIntermediary, which NewsReadAdapter draws from. Each successful refresh is stored under
 * "cache_nowread", and loadCache shows that copy first on the next start. Every refresh attempt
 * ends by posting the string "NewsRefreshComplete" on EventBus, and visibility changes report
 * visit and leave analytics events.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.sina.lcs.quotation.util.SpUtils
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.SpecialColumnModel
import com.sina.licaishi_discover.sections.ui.adatper.NewsIntermediary
import com.sina.licaishi_discover.sections.ui.viewhodler.NewsTitleViewHolder
import com.sina.licaishi_library.model.ReCommendNewModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import org.greenrobot.eventbus.EventBus

/**
 * 专栏news下的必读tab
 */
class NewsReadFragment : BaseFragment() {
    internal var data: MutableList<ReCommendNewModel.NowReadBean> = ArrayList()
    private var recyclerview: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var newsIntermediary: NewsIntermediary? = null
    private var adapter: NewsReadAdapter? = null
    /**
     * Number of the page last requested. It starts at 1, refresh resets it to 1, and it is set to
     * 2 when the arguments already supply a list.
     */
    private var page = 1
    private var headersDecor: StickyRecyclerHeadersDecoration? = null
    private lateinit var tab: SpecialColumnModel.TabBean
    private var isFirst = true
    private val lcsTimeUtils = LcsTimeUtils()
    /**
     * Time in milliseconds of the last onLeave call. The value 0 means the fragment was never
     * left, so onVisit skips the automatic refresh.
     */
    var timeStamp: Long = 0

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_news
    }

    override fun reloadData() {}

    private fun initView() {
        (view?.findViewById<View>(R.id.progress_layout) as ProgressLayout).showContent()
        smartRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        recyclerview = view!!.findViewById<RecyclerView>(R.id.recyclerview)
        newsIntermediary = NewsIntermediary()
        // The tab is read only when an item is clicked, and by then initData has assigned it.
        newsIntermediary?.clickCallback = { model ->
            val event = ClickEvent()
            event.setEventName("首页_专栏_进入内容详情页")
            event.setContentId(model.id)
            event.setContentTitle(model.title)
            event.setTabId(tab.id)
            event.setTabTitle(tab.title)
            event.send()
        }
        recyclerview?.setLayoutManager(LinearLayoutManager(activity))
        adapter = NewsReadAdapter(activity, newsIntermediary)
        newsIntermediary!!.setAdapter(adapter!!)
        recyclerview?.setAdapter(adapter)
        // The listener is attached only if setOnScrollAnimListener ran before initData. onDestroy
        // removes the same instance.
        mListener?.let { recyclerview?.addOnScrollListener(it) }
        headersDecor = StickyRecyclerHeadersDecoration(adapter)
        recyclerview?.addItemDecoration(headersDecor!!)
        // The sticky header decoration caches header views, so a full data change must invalidate
        // them or stale headers stay on screen.
        adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (headersDecor != null) {
                    headersDecor!!.invalidateHeaders()
                }
            }
        })
        // Pull-to-refresh passes show=true, which makes a successful refresh show a toast.
        // Load-more asks for the next page.
        smartRefreshLayout!!.setOnRefreshListener { loadData(true, true) }
        smartRefreshLayout!!.setOnLoadMoreListener { loadData(false) }
        // The stored copy of the last refreshed page is shown at once, before any network result.
        loadCache()
    }

    private fun loadCache() {
        // An empty default means nothing has been stored yet.
        val json: String = SpUtils.getParam(activity, "cache_nowread", "") as String
        if (TextUtils.isEmpty(json)) {
            return
        }
        // Malformed stored JSON is only logged, and the list stays as it was.
        try {
            val list: List<ReCommendNewModel.NowReadBean> = JSON.parseArray(json, ReCommendNewModel.NowReadBean::class.java)
            if (newsIntermediary != null) {
                newsIntermediary!!.refreshData(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves page before the request. For example, with page 2 a load-more asks for 3, and if that
     * fails onFailure steps page back to 2. A refresh asks for page 1 and turns load-more back on.
     */
    private fun loadData(refresh: Boolean, show: Boolean = false) {
        if (!refresh) {
            page++
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout!!.setEnableLoadMore(true)
            }
            page = 1
        }
        DiscoverApis.getSpecialColumn(NewsReadFragment::class.java.simpleName, this, activity, tab.id, page, object : ResponseCallback<SpecialColumnModel?>() {
            override fun onFailure(code: Int, message: String?) {
                // Both spinners are stopped and completion is posted even on failure, so listeners
                // waiting on the refresh are released.
                EventBus.getDefault().post("NewsRefreshComplete")
                smartRefreshLayout!!.finishRefresh()
                smartRefreshLayout!!.finishLoadMore()
                if (!refresh) {
                    page--
                }
                // Error text is shown only for refreshes, so a failed load-more fails silently.
                if (refresh && message != null) {
                    ToastUtil2.showToast(context, message)
                }
            }

            override fun onSuccess(model: SpecialColumnModel?) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout!!.finishRefresh()
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout!!.finishLoadMore()
                }
                EventBus.getDefault().post("NewsRefreshComplete")
                // A missing body or data still stops the spinners but changes neither the list nor
                // page.
                if (model?.data == null) return
                if (refresh) {
                    if (show) {
                        ToastUtil2.showRefreshSuccessToast()
                    }
                    // Only refresh results are stored, so the cache always holds the latest first
                    // page and never appended pages.
                    SpUtils.setParam(activity, "cache_nowread", JSON.toJSONString(model.data))
                    if (newsIntermediary != null) {
                        newsIntermediary!!.refreshData(model.data)
                    }
                } else {
                    if (newsIntermediary != null) {
                        newsIntermediary!!.loadMore(model.data)
                    }
                }
            }
        })
    }

    override fun initData() {
        initView()
        // The tab argument is required, and a missing one throws here.
        tab = arguments!!.getParcelable<SpecialColumnModel.TabBean>("tab")!!
        val list: MutableList<ReCommendNewModel.NowReadBean>? = arguments!!.getParcelableArrayList("data")
        if (list != null) {
            // The supplied list is shown as is, with page set to 2, so the first load-more
            // increments page to 3 and requests that.
            page = 2
            data = list
            if (newsIntermediary != null) {
                newsIntermediary!!.refreshData(list)
            }
        } else {
            loadData(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.let { recyclerview?.removeOnScrollListener(it) }
    }

    fun setOnScrollAnimListener(listener: RecyclerView.OnScrollListener?) {
        mListener = listener
    }

    /**
     * Becoming visible restarts the visit timer and reports a visit. Becoming hidden reports a
     * leave with the time since the last startVisiting.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting()
            val event = PageVisitEvent()
            event.setEventName("首页_必读tab页面访问")
            event.markVisit()
            EventReporter.report(event)
            if (isFirst) {
                isFirst = false
            }
        } else {
            val event = PageLeaveEvent()
            event.setEventName("首页_必读tab页面离开")
            event.setVisitDuration(lcsTimeUtils.getVisitStringTime())
            EventReporter.report(event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the visible tab reports on pause and resume, so going to the background and coming
        // back produce a matching leave and visit.
        if (userVisibleHint) {
            val event = PageLeaveEvent()
            event.setEventName("首页_专栏tab页面离开")
            event.setTabId(tab.id)
            event.setTabTitle(tab.title)
            event.setVisitDuration(lcsTimeUtils.getVisitStringTime())
            EventReporter.report(event)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            lcsTimeUtils.startVisiting()
            val event = PageVisitEvent()
            event.setEventName("首页_专栏tab页面访问")
            event.markVisit()
            event.setTabId(tab.id)
            event.setTabTitle(tab.title)
            EventReporter.report(event)
            if (isFirst) {
                isFirst = false
            }
        }
    }

    fun onLeave() {
        timeStamp = System.currentTimeMillis()
    }

    fun onVisit() {
        // The threshold is 5 * 60 * 1000 = 300000 ms. Leaving at t and visiting at t + 301000
        // triggers a refresh, while visiting at t + 299000 does not.
        if (timeStamp != 0L && System.currentTimeMillis() - timeStamp > 5 * 60 * 1000) {
            refreshWithAnim()
        }
    }

    var mListener: RecyclerView.OnScrollListener? = null
    fun refreshWithAnim() {
        // A refresh starts only when the layout is idle. autoRefresh plays the header animation
        // and fires the refresh listener, which calls loadData(true, true). Otherwise completion
        // is posted right away so the sender is not left waiting.
        if (recyclerview != null
                && smartRefreshLayout?.state === RefreshState.None) {
                recyclerview?.scrollToPosition(0)
            smartRefreshLayout?.autoRefresh()
        } else {
            EventBus.getDefault().post("NewsRefreshComplete")
        }
    }

    fun refreshWithoutAnim() {
        // Same checks as refreshWithAnim, but it calls loadData directly, so no header animation
        // plays.
        if (recyclerview != null
                && smartRefreshLayout?.state === RefreshState.None) {
                recyclerview?.scrollToPosition(0)
            loadData(true, true)
        } else {
            EventBus.getDefault().post("NewsRefreshComplete")
        }
    }

    /**
     * Adds sticky date-group headers to the header/footer adapter. Items come from the
     * intermediary and are cast to NowReadDataBean.
     */
    class NewsReadAdapter(mContext: Context?, val mIntermediary: IRecyclerViewIntermediary?) : RecyclerViewHeaderFooterAdapter(mContext, mIntermediary), StickyRecyclerHeadersAdapter<NewsTitleViewHolder> {
        /**
         * Headers are grouped by the text of p_time before its first space. Items with the same
         * prefix get the same hash id and share one header, and a p_time with no space uses the
         * whole string. A missing intermediary or an out-of-range position returns -1.
         */
        override fun getHeaderId(position: Int): Long {
            val intermediary = mIntermediary ?: return -1
            if (position < 0 || position >= intermediary.itemCount) return -1
            val p_time: String = (intermediary.getItem(position) as ReCommendNewModel.NowReadDataBean).p_time
            return ((p_time.split(" ").toTypedArray())[0].hashCode()).toLong()
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup?): NewsTitleViewHolder {
            // Needs a non-null parent, and a null one throws.
            return parent?.let { NewsTitleViewHolder(it) }!!
        }

        override fun onBindHeaderViewHolder(holder: NewsTitleViewHolder, position: Int) {
            // The header is bound from the item at the given position, which is the item whose
            // group it starts.
            holder.bind(mIntermediary?.getItem(position) as ReCommendNewModel.NowReadDataBean, position)
        }
    }

    companion object {
        /**
         * The data list is optional. Without it, initData loads page 1 from the network.
         */
        fun newInstance(tab: SpecialColumnModel.TabBean, data: ArrayList<ReCommendNewModel.NowReadBean>?): NewsReadFragment {
            val newsReadFragment = NewsReadFragment()
            val bundle = Bundle()
            bundle.putParcelable("tab", tab)
            if (data != null) {
                bundle.putParcelableArrayList("data", data)
            }
            newsReadFragment.arguments = bundle
            return newsReadFragment
        }
    }
}
