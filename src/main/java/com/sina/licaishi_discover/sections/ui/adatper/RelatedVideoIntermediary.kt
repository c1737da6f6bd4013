/*
 * Supplies list rows for NVideoPageModel items, each showing the video's title, a formatted time
 * and a cover image. getViewHolder inflates item_lcs_related_video into a RelatedVideoViewHolder.
 * onBindViewHolder fills that holder and forwards row taps to the base class's item click listener
 * and then to the analytics tracker.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.BaseIntermediary
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.sections.utils.DateUtil

class RelatedVideoIntermediary(context: Context):BaseIntermediary<NVideoPageModel>(context) {
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_lcs_related_video, viewGroup, false)
        return RelatedVideoViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            viewHolder as RelatedVideoViewHolder
            // A null item returns early, so the holder's views and click listener stay as an
            // earlier bind left them.
            val item=getItem(position)?:return
            viewHolder.tvTitle.text=item.video.title
            viewHolder.tvTime.text= DateUtil.formatTimeline(item.video.time)
            LcsImageLoader.loadImage(viewHolder.videoImg,item.video.cover_images,true)
            // The listener is replaced on every bind, so a recycled row reports only the position
            // from its latest bind.
            viewHolder.itemView.setOnClickListener({
                    view->
                mOnItemClickListener?.onItemClick(this, viewHolder.itemView, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            })
    }

    inner class RelatedVideoViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        val videoImg = itemView.findViewById<ImageView>(R.id.iv_video_img)
    }
}
