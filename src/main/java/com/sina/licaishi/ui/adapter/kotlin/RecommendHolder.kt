/*
 * Caches the avatar, name and description views of a recommendation row for a RecyclerView
 * adapter; the !! makes construction throw if the layout lacks any of the three ids.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R

class RecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imgAvatar =
        itemView.findViewById<ImageView>(R.id.iv_lcs_type_recommend_avatar)!!
    val tvName = itemView.findViewById<TextView>(R.id.tv_lcs_type_recommend_name)!!
    val tvDes = itemView.findViewById<TextView>(R.id.tv_lcs_type_recommend_desc)!!
}
