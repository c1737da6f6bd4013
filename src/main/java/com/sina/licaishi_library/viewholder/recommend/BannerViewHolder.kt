/*
 * Shows one banner image in a recommendation row and hands taps to the common module's banner
 * handler. bind keeps the item's banner model on the holder and stores the row position as the
 * view's tag. onClick reads both: the model goes to the banner handler, and the model and tag go
 * to the event listener for tracking. If an item has no banner detail, bind changes nothing, so
 * any model, tag and click listener from an earlier item stay in place.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.FrameworkApp

@NBSInstrumented
class BannerViewHolder(parent: ViewGroup) :
    LcsRecommendViewHolder(BannerViewHolder.getItemView(parent)), View.OnClickListener {
    private val ivBanner: ImageView = itemView.findViewById(R.id.iv_banner)
    private var bannerDetailModel: TalkTopModel? = null

    override fun bind(item: ReCommendModel, position: Int) {
        item.bannerDetail?.let {
            this.bannerDetailModel = it
            LcsImageLoader.loadImage(ivBanner, it.img)
            // Stored as a String because onClick casts it back with as String; for example,
            // position 3 becomes "3".
            this.itemView.tag = position.toString()
            itemView.setSingleClickListener {
                onClick(it)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        FrameworkApp.getInstance().let {
            val baseApp = ModuleProtocolUtils.getBaseApp(it)!!
            baseApp.commonModuleProtocol.BannerClickListenerInvoke(itemView.context, bannerDetailModel, 1, "", 0)
            // Click tracking is closed even when the tag cast fails
            try {
                // When eventListener is null, the safe call skips the whole call, cast included.
                // Otherwise the tag set in bind is passed, and a missing tag makes the cast throw.
                eventListener?.onTrackEvent("banner", bannerDetailModel, v?.tag as String)
            } finally {
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_home_banner, parent, false)
        }
    }
}
