/*
 * Supplies grid cells for a list of NVideoPageModel items. getViewHolder inflates
 * item_lcs_recommend_grid_video and wraps it in a VideoViewHolder, and onBindViewHolder fills that
 * holder with the video's cover image and title and wires the row click. A tap goes first to the
 * base class's item click listener, then to the analytics tracker.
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

class RecommendVideoIntermediary(context:Context):BaseIntermediary<NVideoPageModel>(context) {
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_lcs_recommend_grid_video, viewGroup, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // The cast throws ClassCastException for any holder that getViewHolder did not
                // create.
                viewHolder as VideoViewHolder
                val item=getItem(position)
                LcsImageLoader.loadImage(viewHolder.videoImg,item.video.cover_images,true)
                viewHolder.tvContent.text=item.video.title
                // The position is captured when the row is bound, so a tap reports the index the
                // row had at its last bind, not any later one.
                viewHolder.itemView.setOnClickListener({
                        view->
                    mOnItemClickListener?.onItemClick(this, viewHolder.itemView, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)

                })
    }

    inner class VideoViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val videoImg: ImageView = itemView.findViewById(R.id.iv_video_img)
        val tvPlay = itemView.findViewById<ImageView>(R.id.iv_play)
        val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
    }
}
