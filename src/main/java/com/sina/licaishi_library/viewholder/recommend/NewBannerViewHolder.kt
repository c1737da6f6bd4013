/*
 * Shows a promotion banner image in the recommended feed and turns a tap into navigation plus a
 * click report. bind stores the model, loads its image and installs a single-click listener that
 * calls onClick. onClick reads the stored model, so it acts on whichever banner was bound last.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

@NBSInstrumented
class NewBannerViewHolder(parent: ViewGroup) : LcsInformViewHolder(NewBannerViewHolder.getItemView(parent)), View.OnClickListener {

    private val ivBanner: ImageView = itemView.findViewById(R.id.iv_banner)
    /**
     * Set by bind; before the first bind, onClick passes a null route and a null title.
     */
    private var bannerDetailModel: PromotionAllModel? = null

    companion object {
        fun getItemView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_library_item_home_banner, parent, false)
            return view
        }
    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val baseApp = ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance())
        // The !! throws if no base app is returned. The bound banner's route is passed along with
        // fixed extra arguments.
        baseApp!!.commonModuleProtocol.BannerClickListenerInvoke(itemView.context, bannerDetailModel?.route, 1, "", 0)
        // A click event is reported under a fixed event name, with the banner title attached.
        val event: ReportEvent = ClickEvent()
        event.setEventName("资讯_推荐_banner")
        event.setTitle(bannerDetailModel?.title)
        EventReporter.report(event)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun bind(item: PromotionAllModel, position: Int) {
        bannerDetailModel = item
        LcsImageLoader.loadImage(ivBanner, item.img)
        // The row's position is stored as a string tag on the item view.
        itemView.tag = position.toString()
        // Taps go through onClick, so navigation and reporting always happen together.
        itemView.setSingleClickListener { onClick(it) }
    }
}
