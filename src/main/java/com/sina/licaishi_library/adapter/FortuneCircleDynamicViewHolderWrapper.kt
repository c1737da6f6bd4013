/*
 * Shares the itemView of a holder from createFortuneCircleDynamicViewHolder and sends each bind to
 * bindToViewHolder.
 */
package com.sina.licaishi_library.adapter

import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_library.model.ReCommendModel

class FortuneCircleDynamicViewHolderWrapper(private val backendViewHolder: RecyclerView.ViewHolder) : LcsBaseViewHolder<ReCommendModel>(backendViewHolder.itemView) {
    override fun bind(item: ReCommendModel, position: Int) {
        bindToViewHolder(item.fortune_circle_dynamic_detail, backendViewHolder)
    }
}
