/*
 * Shows banner images in a horizontal carousel that loops by paging one image at a time, with an
 * indicator and timed auto-advance. loadBanner stores the list, sets the shared PAGE_SIZE_BANNER
 * and refreshes the adapter. It then jumps to the middle of a virtual list of Int.MAX_VALUE
 * positions, which the adapter maps back to real items by modulo. initView must attach the adapter
 * before loadBanner runs. The scroll listener syncs the indicator and records whether a scroll is
 * in progress. The timer from startLooper is disposed in both onDestroyView and onDestroy.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sina.lcs.protocol.service.ILcsCourseService
import com.pelrezo.framework.util.DisplayUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NCourseBanner
import sina.com.cn.courseplugin.channnel.view.PagerIndicatorView

class LcsCourseBannerFragment : BaseCourseFragment() {
    /**
     * Holds the 4-second auto-scroll subscription, or null when none has been started or endLooper
     * has cleared it.
     */
    private var looperDisposable: Disposable? = null

    private var banners: List<NCourseBanner>? = null
    private val bannerAdapter = BannerAdapter()
    /**
     * True while the list is dragging or settling; set by the scroll listener and exposed through
     * the companion's isScrolling and setScrolling.
     */
    internal var scrolling = false

    override fun onDestroyView() {
        endLooper()
        super.onDestroyView()
    }

    override fun onDestroy() {
        endLooper()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_channel_banner
    }

    override fun initData() {
        initView()
    }

    private fun initView() {
        // If the layout has no indicator, this returns early, so the RecyclerView gets neither the
        // adapter nor the snap helper.
        if (rootView.findViewById<PagerIndicatorView?>(R.id.pager_indicator) == null) {
            return
        }
        rootView.findViewById<PagerIndicatorView>(R.id.pager_indicator)
            .init(Color.parseColor("#80ffffff"), Color.parseColor("#f74143"),
                  DisplayUtil.dip2px(context, 5f).toInt())
        rootView.findViewById<RecyclerView>(R.id.rv_banner).adapter = bannerAdapter
        val snapHelper = PagerSnapHelper()
        // The snap helper makes each fling stop on exactly one banner.
        snapHelper.attachToRecyclerView(rootView.findViewById(R.id.rv_banner))
        rootView.findViewById<RecyclerView>(R.id.rv_banner)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    (rootView.findViewById<RecyclerView?>(R.id.rv_banner)?.layoutManager as LinearLayoutManager?)?.let {
                        // Modulo turns the virtual position into a real index, e.g. position
                        // 1073741821 with 4 banners updates the indicator to 1.
                        val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                        rootView.findViewById<PagerIndicatorView>(R.id.pager_indicator)
                            .update(firstVisibleItemPosition % PAGE_SIZE_BANNER)
                        scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                    }
                }
            })
    }

    private fun endLooper() {
        looperDisposable?.let {
            if (!it.isDisposed) {
                looperDisposable?.dispose()
                looperDisposable = null
            }
        }
    }

    private fun startLooper() {
        // The timer runs only with two or more banners, and endLooper runs first so repeated loads
        // never leave two timers running.
        if ((banners?.size ?: 0) > 1) {
            endLooper()
            looperDisposable = Observable.interval(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerAutoScrollConsumer(this), IntervalErrorLogger)
        }
    }

    fun loadBanner(banner: List<NCourseBanner>) {
        banners = banner
        // The page size lives in the companion, so every instance and the adapter share it;
        // coercing to 1 keeps the modulo below from dividing by zero on an empty list. The scroll
        // target is rounded down to a multiple of the size, e.g. 1073741823 with 4 banners becomes
        // 1073741820, which shows banner 0.
        PAGE_SIZE_BANNER = banner.size.coerceAtLeast(1)
        bannerAdapter.refresh(banner)
        // Start near the middle of the virtual list so it can be scrolled both ways
        rootView.findViewById<RecyclerView>(R.id.rv_banner)
            .scrollToPosition(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % PAGE_SIZE_BANNER)

        // A single banner or an empty list hides the indicator and starts no timer.
        if (PAGE_SIZE_BANNER < 2) {
            rootView.findViewById<PagerIndicatorView>(R.id.pager_indicator).visibility = View.INVISIBLE
        } else {
            rootView.findViewById<PagerIndicatorView>(R.id.pager_indicator).visibility = View.VISIBLE
            rootView.findViewById<PagerIndicatorView>(R.id.pager_indicator).setItemCount(banner.size)
            startLooper()
        }
    }

    /**
     * Shared state for all banner fragments; the scrolling helpers read and write a given
     * instance's flag.
     */
    companion object BannerConfig {
        var PAGE_SIZE_BANNER = 1
        fun isScrolling(act: LcsCourseBannerFragment): Boolean {
            return act.scrolling
        }

        fun setScrolling(act: LcsCourseBannerFragment, scrolling: Boolean) {
            act.scrolling = scrolling
        }
    }

    class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private var list: List<NCourseBanner> = listOf()

        override fun getItemCount(): Int {
            list.let {
                // With fewer than two banners the real count is used, so there is no looping;
                // otherwise Int.MAX_VALUE virtual positions allow endless paging.
                return if (it.size < 2) {
                    it.size
                } else {
                    Int.MAX_VALUE
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            // Clamps the modulo result into the list's range, because PAGE_SIZE_BANNER is shared
            // and can exceed this adapter's list size.
            val convertedPosition = when {
                position % PAGE_SIZE_BANNER < 0 -> 0
                position % PAGE_SIZE_BANNER >= list.size -> list.size - 1
                else -> position % PAGE_SIZE_BANNER
            }
            val banner = list[convertedPosition]
            try {
                Glide.with(context)
                    .load(banner.img)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_banner))
            } catch (e: Exception) {
            }
            // The tag keeps the real index for onClick; it is not clamped, so onClick looks it up
            // with getOrNull and ignores indexes out of range.
            holder.itemView.tag = position % PAGE_SIZE_BANNER
            holder.itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            (v?.tag as Int?)?.let { position ->
                list.getOrNull(position)?.let {
                    // Reports the click with the banner title before handing off navigation.
                    val event: ReportEvent = DefaultReportEvent()
                    event.setEventName("学炒股_banner")
                    event.setContent(it.title)
                    ReportManager.report(event)
                    val iLcsCourseService: ILcsCourseService =
                        LcsCourseHelper.getInstance().courseService
                    // The banner's route is serialized to JSON and passed with the clicked view to
                    // the course service.
                    iLcsCourseService.setBannerClickListener(v!!.context, v, Gson().toJson(it.route))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_course_channel_item_banner, parent, false)
            return object : RecyclerView.ViewHolder(inflate) {}
        }

        fun refresh(list: List<NCourseBanner>) {
            // Replaces the list and rebinds everything; the caller must also update
            // PAGE_SIZE_BANNER, as loadBanner does.
            this.list = list
            notifyDataSetChanged()
        }
    }
}
