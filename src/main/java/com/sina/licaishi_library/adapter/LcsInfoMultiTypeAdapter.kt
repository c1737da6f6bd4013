/*
 * RecyclerView adapter over a mutable item list. It asks the factory for each position's view type
 * and for new holders, then passes each item and its position to the holder's bind. Subclasses
 * must supply setMusicType.
 */
package com.sina.licaishi_library.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LcsInfoMultiTypeAdapter<T>(val adapterFactory: IAdapterFactory<T>) : RecyclerView.Adapter<LcsBaseViewHolder<T>>() {

    abstract fun setMusicType(type: String, url: String)

    protected val list: MutableList<T> = mutableListOf()

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    val data: List<T>?
        get() {
            return list
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return adapterFactory.getItemViewType(list[position])
    }

    /**
     * Null or empty input does nothing. Otherwise only the appended range is reported: with 5
     * existing items and 3 new ones, positions 5 to 7 are notified.
     */
    fun loadMore(list: List<T>?) {
        if (list != null && !list.isEmpty()) {
            val positionStart = this.list.size
            this.list.addAll(list)
            notifyItemRangeInserted(positionStart, this.list.size - positionStart)
        }
    }

    fun refreshData(list: List<T>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: LcsBaseViewHolder<T>, position: Int) {
        holder.bind(list[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LcsBaseViewHolder<T> {
        return adapterFactory.oncreateViewHolder(parent, viewType)
    }


}
