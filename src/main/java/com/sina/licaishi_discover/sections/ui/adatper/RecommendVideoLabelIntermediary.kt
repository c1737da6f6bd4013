/*
 * Supplies the label chips for a list of NChannelType items, each showing the item's title.
 * onBindViewHolder compares the row's position with the base class's selectedIndex to pick one of
 * two background and text colour pairs. A tap stores the tapped position in selectedIndex, then
 * calls the base class's item click listener and the analytics tracker.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.BaseIntermediary
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NChannelType

class RecommendVideoLabelIntermediary(context: Context):BaseIntermediary<NChannelType>(context) {
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_lcs_recommend_video_title, viewGroup, false)
        return VideoLabelViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The cast throws ClassCastException if it is handed a holder that getViewHolder did not
        // create.
        viewHolder as VideoLabelViewHolder
        val item=getItem(position)
        viewHolder.tvTitle.text=item.title
        // The selected label is drawn light with dark text, the others the other way round
        if(selectedIndex==position){
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(viewHolder.itemView.context,R.drawable.lcs_video_recommend_title_bg_white))
            viewHolder.tvTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.context,R.color.gray_333333))
        }else{
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(viewHolder.itemView.context,R.drawable.lcs_video_recommend_title_bg))
            viewHolder.tvTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.context,R.color.white))
        }
        viewHolder.itemView.setOnClickListener({
            view->
            selectedIndex=position
            mOnItemClickListener?.onItemClick(this, viewHolder.itemView, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        })
    }

    inner class VideoLabelViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
