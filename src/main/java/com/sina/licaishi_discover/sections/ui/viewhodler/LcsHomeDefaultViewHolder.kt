/*
 * Default holder for dynamic-feed items that relies on base-class helpers to fill the header and
 * footer. Tapping the dynamic_cover area opens the detail, reports the operation click and then
 * tracks the click.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.View
import android.widget.LinearLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment

class LcsHomeDefaultViewHolder : BaseLcsHomeDynamicViewHolder {

    constructor(itemView: View, listener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?) : super(itemView, listener)

    /**
     * The click listener is replaced on each bind and captures the current info, which may be null
     * and is passed on unchanged.
     */
    override fun bindData(info: LcsHomeBigShotDynamicInfo?) {
        itemView.findViewById<LinearLayout>(R.id.dynamic_cover).setOnClickListener {
            dealTurnDetail(info)
            operationClick(info)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dealDynamicHead(info)
        dealDynamicBottom(info)
    }

}
