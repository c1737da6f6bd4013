/*
 * Holds a right-hand review row's title, time and share icon, found by id once so
 * ReviewRightAdapter can set them on every bind.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R

class ReviewRightHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvName : TextView = itemView.findViewById(R.id.tv_right_title)
    val tvTime : TextView = itemView.findViewById(R.id.tv_right_time)
    val ivShare : ImageView = itemView.findViewById(R.id.iv_share)
}
