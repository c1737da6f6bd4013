/*
 * Shows a row of channel labels, each displaying the title of its NChannelType item. A tap first
 * marks that item as selected through the base class, then passes the tap on to the registered
 * item click listener, if there is one.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.BaseIntermediary
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NChannelType

class LcsVideoLabelIntermediary(context: Context) : BaseIntermediary<NChannelType>(context) {
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(viewGroup?.context)
            .inflate(R.layout.item_lcs_video_label, viewGroup, false)
        return VideoLabelViewHolder(inflate)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val holder = viewHolder as VideoLabelViewHolder
        holder.tvTitle.text = getItem(position).title
        // The position is captured when the row is bound. The selection is updated before the
        // listener runs, so the listener already sees the new index.
        holder.itemView.setOnClickListener { v ->
            setSelectedIndex(position)
            mOnItemClickListener?.onItemClick(this, holder.itemView, position)
        }
    }

    inner class VideoLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_label_name)
    }
}
