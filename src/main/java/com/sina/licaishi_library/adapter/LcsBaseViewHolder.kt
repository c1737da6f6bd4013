/*
 * Base holder whose bind receives the item together with its adapter position.
 */
package com.sina.licaishi_library.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class LcsBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, position: Int)
}
