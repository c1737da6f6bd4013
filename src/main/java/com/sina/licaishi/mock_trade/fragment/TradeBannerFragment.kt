/*
 * Shows a horizontally paged banner carousel whose images come from a list of NBanner passed in
 * the arguments or through loadBanner. loadBanner stores the list, sets the shared page size and
 * refreshes BannerAdapter. It then jumps the RecyclerView to a far-middle position and starts a
 * four-second timer that advances one page at a time. A scroll listener keeps the indicator in
 * step and pauses auto-advance while a scroll is in progress. Clicks are reported and handed to
 * the mock trade service as JSON, and the lifecycle overrides wrap super calls with tracing hooks.
 */
package com.sina.licaishi.mock_trade.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ReportEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService
import com.sina.licaishi.mock_trade.MockTradeInitHelper
import com.sina.licaishi.mock_trade.R
import com.sina.licaishi.mock_trade.model.NBanner
import com.sina.licaishi.mock_trade.view.PagerIndicatorView
import com.pelrezo.framework.util.ScreenUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@NBSInstrumented
class TradeBannerFragment : Fragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Stays null until initView runs, so the calls that use it do nothing before the view exists.
     */
    private var rv_banner: RecyclerView? = null
    private var pager_indicator: PagerIndicatorView? = null
    /**
     * Holds the current auto-advance timer; endLooper disposes it and startLooper replaces it.
     */
    private var looperDisposable: Disposable? = null
    private val bannerAdapter = BannerAdapter()
    /**
     * True while the list is dragging or settling, including settling from the timer's own smooth
     * scroll; while it is true the timer skips its tick.
     */
    private var isCanAutoScrolled = false

    private var bannerList: List<NBanner>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(TradeBannerFragment::class.java.name)
        // The list is read from the "bannerList" argument with an unchecked cast, and stays null
        // when that argument is absent.
        val serializable = arguments?.getSerializable("bannerList")
        bannerList = serializable as List<NBanner>?

        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(TradeBannerFragment::class.java.name)

    }

    private var contentView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment", container)
        // The inflated view is kept across view re-creation, so a second onCreateView returns the
        // same view instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.mock_trade_fragment_banner, container, false)
        }
        contentView?.let { NBSFragmentSession.fragmentOnCreateViewEnd(TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment"); return it }
        NBSFragmentSession.fragmentOnCreateViewEnd(TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment")
        return contentView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

        // Arguments can be absent if loadBanner is called directly by the host; in that case
        // nothing is loaded here.
        if (bannerList != null)
            loadBanner(bannerList!!)

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView(view: View) {
        // A reused view keeps its adapter, snap helper and scroll listener.
        if (rv_banner != null) return
        rv_banner = view.findViewById(R.id.rv_banner)
        pager_indicator = view.findViewById(R.id.pager_indicator)
        // Sets two indicator colours and a size that ScreenUtil.px2dp converts from 5.
        pager_indicator?.init(
                Color.parseColor("#80ffffff"),
                Color.parseColor("#f74143"),
                ScreenUtil.px2dp(context, 5f).toInt())
        rv_banner?.adapter = bannerAdapter
        // The snap helper makes each fling or smooth scroll stop with one banner aligned, which
        // makes findFirstVisibleItemPosition a usable page index.
        PagerSnapHelper().attachToRecyclerView(rv_banner)
        rv_banner?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currentPosition = (rv_banner?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: return
                // Adapter positions are virtual, so the modulo turns them into a real banner
                // index; with 3 banners, position 7 lights dot 1.
                pager_indicator?.update(currentPosition % PAGE_SIZE_BANNER)
                isCanAutoScrolled = if (newState != RecyclerView.SCROLL_STATE_IDLE) true else false
            }
        })
    }

    private fun endLooper() {
        if (looperDisposable != null && !looperDisposable!!.isDisposed) {
            looperDisposable?.dispose()
            looperDisposable = null
        }
    }

    private fun startLooper() {
        // With zero or one banner there is nothing to rotate, so no timer is started.
        if ((bannerList?.size ?: 0) > 1) {
            // Any previous timer is dropped first, so repeated loadBanner calls never run two
            // timers.
            endLooper()
            looperDisposable = Observable.interval(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (PAGE_SIZE_BANNER < 2) {
                            return@subscribe
                        }
                        // When there is no layout manager or view yet, this tick does nothing.
                        val currentPosition = (rv_banner?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: return@subscribe

                        if (isCanAutoScrolled) {
                            return@subscribe
                        }
                        // Moves one virtual position forward; because item count is Int.MAX_VALUE
                        // the next position always exists in practice, and the modulo in binding
                        // wraps it back to the first banner.
                        rv_banner?.smoothScrollToPosition(currentPosition + 1)
                    }, {
                        // Errors from the interval only end the subscription.
                        it.message
                    })
        }
    }

    fun loadBanner(banner: List<NBanner>) {
        bannerList = banner
        // Page size is stored in the companion object, so it is shared by every instance and by
        // BannerAdapter; coerceAtLeast keeps the modulo divisor non-zero for an empty list.
        PAGE_SIZE_BANNER = banner.size.coerceAtLeast(1)
        bannerAdapter.refresh(banner)
        // Starts near the middle of the virtual range so the user can swipe both ways, rounded
        // down to a multiple of the page size so the first page shown is banner 0; with 4 banners,
        // 1073741823 becomes 1073741820.
        rv_banner?.scrollToPosition(Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % PAGE_SIZE_BANNER)
        if (PAGE_SIZE_BANNER < 2) {
            pager_indicator?.visibility = View.INVISIBLE
        } else {
            pager_indicator?.visibility = View.VISIBLE
            // Dots follow the real banner count, not the virtual item count.
            pager_indicator?.setItemCount(banner.size)
            startLooper()
        }
    }


    @NBSInstrumented
    class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        /**
         * Starts empty, so getItemCount is 0 until refresh is called.
         */
        private var list: List<NBanner> = listOf()

        override fun getItemCount(): Int {
            // A single banner is shown once without looping; two or more get a near-endless
            // virtual list for wrap-around paging.
            return if (list.size < 2) {
                list.size
            } else {
                Int.MAX_VALUE
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Maps the virtual position to a real index, then clamps it into 0 to size minus 1, so
            // a page size that differs from this list's size still yields a valid index;
            // getItemCount is 0 for an empty list, so this is not reached then.
            val banner = list[(((position % PAGE_SIZE_BANNER).let { index -> if (index < 0) 0 else index }).let { index -> if (index >= list.size) list.size - 1 else index })]

            // image load failures are ignored
            try {
                Glide.with(holder.itemView.context)
                        .load(banner.img)
                        .apply(RequestOptions()
                                .skipMemoryCache(true))
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_banner))
            } catch (e: Exception) {
            }
            // The real index is stored on the view so onClick can find the banner without the
            // virtual position.
            holder.itemView.setTag(position % PAGE_SIZE_BANNER)
            holder.itemView.setOnClickListener(this)
        }

        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            // A missing tag or an index outside the current list ends the click after the tracking
            // exit calls.
            val currentPosition = v?.tag as Int?
            if (currentPosition == null) {
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val banner = list.getOrNull(currentPosition)
            if (banner == null) {
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            // Each valid click sends a report whose title comes from the banner before the click
            // is forwarded.
            val mReportEvent = ReportEvent()
            mReportEvent.eventName = "模拟炒股_banner"
            mReportEvent.title = banner.title
            EventReporter.report(mReportEvent)

            val tradeService: IMockTradeService = MockTradeInitHelper.getInstance().mockTradeService
            // The whole banner is serialized to JSON for the service.
            tradeService.setBannerClickListener(v!!.context, v, Gson().toJson(banner))
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.mock_trade_item_banner, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        fun refresh(list: List<NBanner>) {
            this.list = list
            notifyDataSetChanged()
        }

    }

    companion object {
        /**
         * Shared, mutable page size read by the scroll listener, the timer and binding; loadBanner
         * sets it on each call.
         */
        var PAGE_SIZE_BANNER = 1
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Tracing hooks are placed around the super call, matching the other lifecycle overrides.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TradeBannerFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
                TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment")

        super.onResume()

        NBSFragmentSession.fragmentSessionResumeEnd(
                TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(
                TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment")

        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
                TradeBannerFragment::class.java.name, "com.sina.licaishi.mock_trade.fragment.TradeBannerFragment")
    }

    override fun onDestroyView() {
        // Stops the timer with the view so ticks do not continue after the view is destroyed; the
        // list and cached view are kept for re-creation.
        endLooper()
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onPause() {

        // Reports the pause together with whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(
                TradeBannerFragment::class.java.name, isVisible)

        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

}
