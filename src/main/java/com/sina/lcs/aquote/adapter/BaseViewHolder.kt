/*
 * Holder base with an empty overridable onBind, plus a callback interface for requesting ranking
 * data.
 */
package com.sina.lcs.aquote.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun onBind(item: T?) {

    }

    interface OnRankDataListener {
        fun getData(curRankingType: Int, rankType: Int)
    }
}
