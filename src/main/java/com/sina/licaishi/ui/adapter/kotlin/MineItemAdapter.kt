/*
 * Binds menu entries to item_mine_item rows with an icon, a title and an unread badge. A tap on a
 * row passes that row's model to itemClick. Both mDataList and itemClick are inherited from
 * BaseAdapter.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sina.licaishi.R
import com.sina.licaishi.ui.fragment.kotlin.MineItemModel

class MineItemAdapter : BaseAdapter<MineItemModel, MineItemAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mDataList[position]
        holder.itemView.setOnClickListener {
            itemClick?.invoke(model)
        }
        holder.mImg.setImageResource(model.drawableId)
        holder.mTitle.text = model.type
        val unreadNum = model.unreadNum
        // The badge is hidden for null, empty or non-positive counts. The checks short-circuit, so
        // parseInt only runs on a non-empty string. A count of 3 shows the raw text 3, and a count
        // of 0 hides the badge.
        if (unreadNum == null || unreadNum.isEmpty() || Integer.parseInt(unreadNum) <= 0) {
            holder.mUnred.visibility = View.GONE
        } else {
            holder.mUnred.text = unreadNum
            holder.mUnred.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_item, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once when the holder is created and then reused on every bind.
         */
        val mUnred = itemView.findViewById<View>(R.id.tv_unread_item) as TextView
        val mImg = itemView.findViewById<View>(R.id.img_mine_item) as ImageView
        val mTitle = itemView.findViewById<View>(R.id.title_mine_item) as TextView
    }




}
