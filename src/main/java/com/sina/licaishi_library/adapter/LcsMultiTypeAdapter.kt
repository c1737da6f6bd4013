/*
 * Open RecyclerView adapter over a mutable list. It asks the factory for each position's view type
 * and for the holder to create, then binds item and position. refreshData replaces all items and
 * redraws every row, while loadMore appends and reports only the new range.
 */
package com.sina.licaishi_library.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class LcsMultiTypeAdapter<T>(val adapterFactory: IAdapterFactory<T>) : RecyclerView.Adapter<LcsBaseViewHolder<T>>() {
    protected val list: MutableList<T> = mutableListOf()

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so a later clear, loadMore or refreshData changes what
     * callers already hold.
     */
    fun getData(): List<T>? {
        return list
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return adapterFactory.getItemViewType(list[position])
    }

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
