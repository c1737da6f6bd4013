/*
 * A RecyclerView row shows a carousel of NBanner images and reports taps on them. setBanners
 * copies the incoming list into the holder's own dataList and hides the row when the list is null
 * or empty; otherwise it calls refreshBanners to hand the list to the SinaBannerView. The banner
 * view builds each page through HolderCreator, which returns a BannerItemHolder that loads the
 * page's image with Glide. Click handling reads the same dataList by position, passes the route as
 * JSON to the course service and reports a click event with the banner title.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.protocol.service.ILcsCourseService
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder
import com.sina.licaishi.commonuilib.view.RoundedImageView
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R

class BannerViewHolder(parent: ViewGroup, pageType: Int) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.lcs_course_live_banner_view_holder,
            parent,
            false
        )
    ) {

    private var bannerView: SinaBannerView<NBanner> = itemView.findViewById(R.id.banner_view)
    private val dataList by lazy { ArrayList<NBanner>() }
    private val holderCreator by lazy { HolderCreator() }

    init {
        // The position indexes dataList, so dataList must match the pages last passed to setPages;
        // refreshBanners calls setPages right after each change to dataList.
        bannerView.setBannerPageClickListener { widget, position ->
            val banner = dataList[position]
            val service: ILcsCourseService = LcsCourseHelper.getInstance().getCourseService()
            // The route object is serialized with Gson, and the JSON goes to the service together
            // with the clicked view and its context.
            service.setBannerClickListener(
                widget.context, widget,
                Gson().toJson(dataList[position].route)
            )
            val event: ReportEvent = ClickEvent()
            event.setEventId("直播tab_推荐_banner")
            event.setTitle(banner.title)
            EventReporter.report(event)
        }
    }



    /**
     * Pauses first so a running auto-scroll stops before the pages are replaced. A single banner
     * gets no looping, no indicator and no auto-start; two or more turn every 5000 ms and loop.
     */
    private fun refreshBanners() {
        bannerView.pause()
        val isAutoScroll = dataList.size > 1
        bannerView.setPages(dataList, holderCreator)
        if (isAutoScroll) {
            bannerView.setDelayedTime(5000)
            bannerView.setIsCanLoop(true)
            bannerView.setIndicatorVisible(true)
            bannerView.start()
        } else {
            bannerView.setIsCanLoop(false)
            bannerView.setIndicatorVisible(false)
        }
    }

    /**
     * Updates only when dataInvalid is true; when it is false, the current pages stay as they are.
     * Both non-empty branches leave dataList holding exactly the new list.
     */
    fun setBanners(list: List<NBanner>?, dataInvalid: Boolean) {
        if (!dataInvalid) {
            return
        }
        if (list.isNullOrEmpty()) {
            dataList.clear()
            itemView.visibility = View.GONE
            // Pausing stops the carousel from scrolling while the row is hidden.
            bannerView.pause()
            return
        }

        itemView.visibility = View.VISIBLE
        if (!dataList.isNullOrEmpty()) {
            dataList.clear()
            dataList.addAll(list)
            refreshBanners()
        } else {
            dataList.addAll(list)
            refreshBanners()
        }
    }

    inner class HolderCreator : SinaHolderCreator<BannerItemHolder> {
        override fun createViewHolder(): BannerItemHolder {
            return BannerItemHolder()
        }
    }

    inner class BannerItemHolder : SinaViewHolder<NBanner> {

        /**
         * Set in createView; onBind does nothing while this is still null.
         */
        private var imageView: RoundedImageView? = null

        override fun createView(context: Context?): View? {
            imageView = RoundedImageView(itemView.context)
            imageView?.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView?.setCornerRadius(
                4 * itemView.context.resources.displayMetrics.density
            )
            imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }

        override fun onBind(context: Context?, position: Int, banner: NBanner?) {
            imageView?.let {
                // Uses the row's itemView context rather than the context argument, and shows the
                // default banner drawable until the image loads.
                Glide.with(itemView.context).load(banner?.img)
                    .placeholder(R.drawable.lcs_course_default_banner)
                    .into(it)
            }
        }

    }

}
