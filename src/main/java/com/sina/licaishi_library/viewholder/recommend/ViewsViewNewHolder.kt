/*
 * Binds a news item to a card showing its title, an optional cover image and a line with the
 * source and time. The click listener set up in bind captures the item, opens a link-detail page
 * through the module protocol with the item's detail link, and then reports the click to two
 * analytics reporters.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.view.RoundedImageView
import com.pelrezo.framework.util.DateUtils

/**
 * 资讯
 */
class ViewsViewNewHolder(parent: ViewGroup) : LcsInformViewHolder(
    getItemView(
        parent
    )
) {

    private val rivPoint: RoundedImageView = itemView.findViewById(R.id.lcs_library_item_riv)
    private val tvContent: TextView = itemView.findViewById(R.id.lcs_library_item_title)
    private val tvTime: TextView = itemView.findViewById(R.id.lcs_library_item_point_time)
    private val coverCl: ConstraintLayout = itemView.findViewById(R.id.point_cover)
    private val context = itemView.context
    private var recommendModel: PromotionAllModel? = null


    override fun bind(item: PromotionAllModel, position: Int) {
        this.recommendModel = item
        tvContent.text = item.title
        // The cover view is hidden when cover_img is null or empty; otherwise Glide loads it.
        if (TextUtils.isEmpty(item.cover_img)) {
            rivPoint.visibility = View.GONE
        } else {
            rivPoint.visibility = View.VISIBLE
            GlideApp.with(itemView.context)
                .load(item.cover_img)
                .into(rivPoint)
        }
        // publish_time is parsed with the full date-time pattern and reformatted to month, day,
        // hour and minute. A non-empty source goes in front, separated by two spaces.
        val timeAndSource: String = if (TextUtils.isEmpty(item.source)) {
            DateUtils.M_D_H_M.format(DateUtils.Y_M_D_H_M_S.parse(item.publish_time))
        } else {
            recommendModel!!.source + "  " + DateUtils.M_D_H_M.format(
                DateUtils.Y_M_D_H_M_S.parse(item.publish_time))
        }
        tvTime.text = timeAndSource
        // Each bind replaces the listener, so a recycled holder always opens the item bound most
        // recently.
        coverCl.setOnClickListener { view ->
            val mapData: MutableMap<String, Any> = HashMap()
            mapData["base_url"] = item.detailLink
            mapData["title"] = "爱选股"
            mapData["show_share"] = false
            // relation_id falls back to an empty string when news_id is null. comment_type is
            // fixed at 90 and sharing is turned off.
            mapData["relation_id"] = recommendModel?.news_id ?: ""
            mapData["comment_type"] = 90
            ModuleProtocolUtils.getBaseApp(context)?.commonModuleProtocol
                ?.turnToLinkDetailActivity(context, mapData)
            // Reports a click event with a fixed event name and the item's title.
            val clickEvent: ReportEvent = ClickEvent()
            clickEvent.setEventName("资讯_推荐_内容")
            clickEvent.setTitle(item.title)
            EventReporter.report(clickEvent)

            // Also passes the clicked view to the Sensors Data auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    companion object {

        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_point_view_new, parent, false)
        }
    }

}
