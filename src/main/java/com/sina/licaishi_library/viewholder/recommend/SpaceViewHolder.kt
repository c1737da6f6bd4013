/*
 * Builds, in code, a full-width gap row 9 dp high with a fixed background color, which separates
 * cards in the recommend list. bind does nothing, because the row shows no data from the item.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.model.ReCommendModel

class SpaceViewHolder(parent: ViewGroup) :
    LcsBaseViewHolder<ReCommendModel>(
        getItemView(parent)
    ) {
    override fun bind(item: ReCommendModel, position: Int) {
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            val view = View(parent.context)
            // Width matches the parent, and the height is 9 dp converted to pixels.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                DimensionUtil.dp2px(parent.context, 9f)
            )
            view.layoutParams = params
            view.setBackgroundColor(
                parent.context.resources
                    .getColor(R.color.gray_f5f5fa)
            )
            return view
        }
    }
}
