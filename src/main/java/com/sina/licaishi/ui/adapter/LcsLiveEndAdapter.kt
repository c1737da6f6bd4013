/*
 * Shows a fixed list of live items with cover images. Tapping an item reports a click event with
 * its title and planner, then opens the item's router through the banner service.
 */
package com.sina.licaishi.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.protocol.service.ServiceManager

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.ui.viewholder.CourseLiveNormalHolder

class LcsLiveEndAdapter(val list: List<RespCourseLiveItemModel>) : RecyclerView.Adapter<CourseLiveNormalHolder>(), View.OnClickListener {

    override fun getItemCount(): Int = list.size

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The tag holds the bound position. A missing or non-Int tag, a position no longer in the
        // list, or a null router below ends the click, so nothing is reported for items that
        // cannot navigate.
        val model = v?.tag.let { it as? Int }?.let { list.getOrNull(it) } ?: return
        val router = model.router ?: return

        ClickEvent().apply {
            setEventName("视频直播结束页_更多直播")
            setTitle(model.title)
            setPlannerUid(model.p_uid)
            setPlannerName(model.name)
            report()
        }

        ServiceManager.bannerService?.invokeRouter(v!!.context, router)
    }


    override fun onBindViewHolder(holder: CourseLiveNormalHolder, position: Int) {
        holder.bindCoverImage(list[position])
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseLiveNormalHolder {
        return CourseLiveNormalHolder(parent, 1)
    }

}
