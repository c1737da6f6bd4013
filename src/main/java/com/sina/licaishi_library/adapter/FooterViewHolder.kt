/*
 * Recommend-list footer holder that inflates item_list_footer without attaching it, since
 * RecyclerView attaches item views itself, and leaves the footer unchanged on every bind.
 */
package com.sina.licaishi_library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder

class FooterViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)) {


    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.item_list_footer, parent, false)
        }
    }

    override fun bind(item: ReCommendModel, position: Int) {
    }
}
