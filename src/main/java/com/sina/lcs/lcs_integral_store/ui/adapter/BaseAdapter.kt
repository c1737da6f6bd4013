/*
 * Holds the items in a mutable list and pairs each edit with the matching RecyclerView
 * notification. Subclasses supply the view holders and the binding, and may override the add and
 * replace methods.
 */
package com.sina.lcs.lcs_integral_store.ui.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {

    open var itemClick: ((T) -> Unit)? = null
    var mDataList: MutableList<T> = mutableListOf()


    // 添加更多的数据，并刷新界面
    open fun addMoreDataList(datas: List<T>) {
        val pos = mDataList.size
        mDataList.addAll(datas)
        notifyItemRangeInserted(pos, datas.size)
    }

    /**
     * Removes and returns the entry at position. It returns null without notifying when the
     * position is at or past the end.
     */
    fun deleteItem(position: Int): T? {
        return if (position < mDataList.size) {
            val result = mDataList.removeAt(position)
            notifyItemRemoved(position)
            result
        } else null
    }


    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int {
        return mDataList.size
    }

    open fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    // 强制把内部数据替换成本次传的数据，并刷新UI
    open fun setDataList(dataList: List<T>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

}
