/*
 * ViewHolder that caches the avatar, name, company, title, fans, focus and earn views of a list
 * row, looking each one up once when it is created.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R

class LcsListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var imgAvatar: ImageView? = null
    var tvName: TextView? = null
    var tvCompany: TextView? = null
    var tvTitle: TextView? = null
    var tvFuns: TextView? = null
    var tvFocus: TextView? = null
    var tvEarn: TextView? = null

    /**
     * All seven views are looked up by id and may be null if the inflated layout lacks that id, so
     * callers must use safe calls.
     */
    init {
        imgAvatar = itemView.findViewById(R.id.img_lcs_avatar)
        tvName = itemView.findViewById(R.id.tv_lcs_name)
        tvCompany = itemView.findViewById(R.id.tv_lcs_company)
        tvTitle = itemView.findViewById(R.id.tv_lcs_title)
        tvFuns = itemView.findViewById(R.id.tv_lcs_fans_num)
        tvFocus = itemView.findViewById(R.id.tv_lcs_focus)
        tvEarn = itemView.findViewById(R.id.tv_lcs_earn)
    }
}
