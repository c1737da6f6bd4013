/*
 * Shows a swipeable banner carousel that appears to loop without end, with a page indicator and a
 * timer that advances it. loadBanner stores the list, sets the shared PAGE_SIZE_BANNER, refreshes
 * the adapter and jumps to a position near the middle of a very large virtual item range. The
 * adapter maps each virtual position back to a real banner by taking it modulo PAGE_SIZE_BANNER. A
 * scroll listener updates the indicator and records whether the list is moving, and a four-second
 * Rx interval skips its tick while the list moves. The host must call onActivityResume and
 * onActivityPause to start and stop that timer.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.reporter.ClickReport
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.view.PagerIndicatorView
import com.pelrezo.framework.util.DisplayUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LcsIntegralBannerFragment : Fragment() {
    /**
     * Cached by onCreateView, so a recreated view hierarchy reuses this same view along with its
     * attached helpers and listeners.
     */
    private var contentView: View? = null
    private val bannerAdapter = BannerAdapter()
    private var bannerList: List<NCourseBanner>? = null
    private var looperDisposable: Disposable? = null
    /**
     * True while the scroll state is anything other than idle (0); the timer does nothing while it
     * is set.
     */
    private var isCanAutoScrolled = false
    private var bannerScrollListener: RecyclerView.OnScrollListener? = null

    companion object {
        /**
         * Number of real banners, never below 1, and used as a modulus. It lives in the companion
         * object, so every instance of this fragment and every adapter share one value.
         */
        var PAGE_SIZE_BANNER = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView == null)
            contentView = inflater.inflate(R.layout.lcs_integral_store_banner, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Clearing the field lets startLooper restart the timer without leaving a second interval
     * running.
     */
    private fun endLooper() {
        looperDisposable?.run {
            if (!isDisposed) {
                looperDisposable?.dispose()
                looperDisposable = null
            }
        }
    }

    private fun initView() {
        // Returns early when the layout has no indicator, so the RecyclerView is then never set
        // up.
        contentView?.findViewById<PagerIndicatorView>(R.id.pager_indicator) ?: return
        contentView?.findViewById<PagerIndicatorView>(R.id.pager_indicator)?.run {
            init(
                Color.parseColor("#80ffffff"),
                Color.parseColor("#f74143"),
                DisplayUtil.dpToPx(this@LcsIntegralBannerFragment.context, 5f).toInt()
            )
        }
        contentView?.findViewById<RecyclerView>(R.id.rv_banner)?.adapter = bannerAdapter
        val pagerSnapHelper: SnapHelper = PagerSnapHelper()
        val rvBanner = contentView?.findViewById<RecyclerView>(R.id.rv_banner)
        // A reused view keeps its snap helper; attaching a second one throws.
        if (rvBanner?.onFlingListener == null)
            pagerSnapHelper.attachToRecyclerView(rvBanner)
        // The view may be reused, so the earlier listener is removed first to avoid stacking
        // duplicate callbacks.
        bannerScrollListener?.let { rvBanner?.removeOnScrollListener(it) }
        bannerScrollListener = object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager =
                    contentView?.findViewById<RecyclerView>(R.id.rv_banner)?.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    // Reduces the virtual position to a real index, e.g. 1073741825 with 3 banners
                    // gives 2.
                    contentView?.findViewById<PagerIndicatorView>(R.id.pager_indicator)
                        ?.update(firstVisiblePosition % PAGE_SIZE_BANNER)
                    isCanAutoScrolled = newState != 0
                }
            }
        }
        rvBanner?.addOnScrollListener(bannerScrollListener!!)
    }

    private fun startLooper() {

        // Starts only with two or more banners; a null list counts as zero.
        if (bannerList?.size ?: 0 > 1) {
            endLooper()
            looperDisposable = Observable.interval(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (PAGE_SIZE_BANNER < 2)
                        return@subscribe

                    val layoutManager =
                        contentView?.findViewById<RecyclerView>(R.id.rv_banner)?.layoutManager as LinearLayoutManager?
                    if (layoutManager != null) {
                        val pos = layoutManager.findFirstVisibleItemPosition()
                        // Skips the tick during a drag or a settle, so an auto-scroll does not
                        // fight the user's gesture.
                        if (isCanAutoScrolled)
                            return@subscribe

                        // The huge virtual item count means pos + 1 almost never runs past the
                        // end.
                        contentView?.findViewById<RecyclerView>(R.id.rv_banner)?.smoothScrollToPosition(pos + 1)
                    }
                }, {
                    // Errors are only logged, and the subscription then ends.
                    Log.i("interval", it.message)
                })
        }

    }

    fun loadBanner(banner: List<NCourseBanner>) {
        this.bannerList = banner
        // coerceAtLeast keeps the modulus non-zero for an empty list, whose item count is 0
        // anyway.
        PAGE_SIZE_BANNER = banner.size.coerceAtLeast(1)
        bannerAdapter.refresh(banner)
        // Starts at a multiple of the banner count near the middle, so the first banner shows and
        // the user can swipe either way. With 4 banners, 1073741823 % 4 = 3 gives position
        // 1073741820, which maps to index 0.
        contentView?.findViewById<RecyclerView>(R.id.rv_banner)
            ?.scrollToPosition(Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % PAGE_SIZE_BANNER)
        //如果banner只有一条 ,不自动播放并且隐藏指示器
        if (PAGE_SIZE_BANNER < 2) {
            contentView?.findViewById<PagerIndicatorView>(R.id.pager_indicator)?.visibility = View.INVISIBLE
        } else {
            contentView?.findViewById<PagerIndicatorView>(R.id.pager_indicator)?.visibility = View.VISIBLE
            // The indicator shows the real count, not the virtual one.
            contentView?.findViewById<PagerIndicatorView>(R.id.pager_indicator)?.setItemCount(banner.size)
            startLooper()
        }
    }

    fun onActivityResume() {
        // Starts the timer again only when there are at least two banners.
        startLooper()
    }

    fun onActivityPause() {
        // Stops the timer so it does not keep ticking while the host is paused.
        endLooper()
    }


    class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private var list: List<NCourseBanner> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.lcs_integral_store_item_banner, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int {
            // Fewer than two banners show as they are, with no looping; otherwise Int.MAX_VALUE
            // virtual items make the loop.
            return if (list.size < 2) list.size else Int.MAX_VALUE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            // Clamps the index into the list, since the shared PAGE_SIZE_BANNER can differ from
            // this adapter's own list size.
            val ncourseBanner = list[if (position % PAGE_SIZE_BANNER < 0) 0 else if (position % PAGE_SIZE_BANNER >= list.size) list.size - 1 else position % PAGE_SIZE_BANNER]
            try {
                // Image load failures are swallowed, and the memory cache is skipped for each
                // image.
                Glide.with(context).load(ncourseBanner.img)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_banner))
            } catch (e: Exception) {
            }
            // Keeps the real index on the view so onClick can find the banner it shows.
            holder.itemView.tag = position % PAGE_SIZE_BANNER
            holder.itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val any = v?.tag ?: return
            val position: Int = any as Int
            // getOrNull makes a tag that lies outside the current list end the click quietly.
            val ncourseBanner = list.getOrNull(position) ?: return
            val clickReporEvent: ReportEvent = ClickReport()
            clickReporEvent.setCategory("积分商城_banner")
            clickReporEvent.setLabel(ncourseBanner.title)
            ReportSender.send(clickReporEvent)
            // The banner's route is serialized to JSON and passed, with the context and the view,
            // to the store service's click handler.
            LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().setBannerClickListener(v!!.context,v,Gson().toJson(ncourseBanner.route))
        }

        fun refresh(list: List<NCourseBanner>) {
            this.list = list
            notifyDataSetChanged()
        }
    }
}
