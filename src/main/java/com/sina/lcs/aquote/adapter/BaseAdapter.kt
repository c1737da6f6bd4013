/*
 * Base RecyclerView adapter that owns a mutable item list and pairs each list change with its
 * notify call; item count is the list size and each item id equals its position.
 */
package com.sina.lcs.aquote.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, H : RecyclerView.ViewHolder>() : RecyclerView.Adapter<H>() {

    var mDataList: MutableList<T> = ArrayList()

    open var itemClick: ((T) -> Unit)? = null

    open fun setDataList(dataList: List<T>) {
        this.mDataList.clear()
        this.mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Notifies from the old size, e.g. 5 items plus 3 new ones report an insertion starting at 5
     * with count 3.
     */
    open fun addMoreDataList(datas: List<T>) {
        val posStart = mDataList.size
        mDataList.addAll(datas)
        notifyItemRangeInserted(posStart, datas.size)
    }

    open fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    fun deleteItem(position: Int): T? {
        // Positions at or past the end return null without notifying.
        if (position < mDataList.size) {
            val item = mDataList.removeAt(position)
            notifyItemRemoved(position)
            return item
        }
        return null
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
