/*
 * ViewHolder for a focus entry that looks up its avatar image and name text once. It throws at
 * construction if the layout lacks either view.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sina.licaishi.R

class FocusItemHolder(itemView: View) : FocusHolder(itemView) {

    val imgAvatar: ImageView
    val tvName: TextView

    init {
        imgAvatar = itemView.findViewById<ImageView>(R.id.iv_lcs_type_focus_avatar)!!
        tvName = itemView.findViewById<TextView>(R.id.tv_lcs_type_focus_name)!!
    }

}
