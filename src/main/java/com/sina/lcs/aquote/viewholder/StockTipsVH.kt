/*
 * Creates a holder for a static tips row: getViewHolder inflates the layout against the parent
 * without attaching it, and no data is bound afterwards.
 */
package com.sina.lcs.aquote.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.quotation.R

class StockTipsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun getViewHolder(parent: ViewGroup): StockTipsVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_stock_tips, parent, false)
            return StockTipsVH(view)
        }
    }

}
