package com.sina.licaishi.ui.adapter.kotlin

import androidx.recyclerview.widget.RecyclerView

/**
 * Generic adapter base that keeps the list of T and sends the matching notify call for each
 * change. Subclasses create and bind the holders, and they can use itemClick.
 */
abstract class BaseAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {
    var itemClick: ((T)->Unit)? = null

    /**
     * list 底层数据
     */
    var mDataList: MutableList<T> = ArrayList()


    fun addDataList(datas: List<T>) {
        val before = mDataList.size
        mDataList.addAll(datas)
        // The new items take the old end positions. For example, a size of 5 plus 3 items notifies
        // positions 5 to 7.
        notifyItemRangeInserted(before, datas.size)
    }

    fun deleteItem(position: Int): T? {
        // A position at or past the end returns null without notifying. A negative position
        // reaches removeAt, which throws.
        return if (position < mDataList.size) {
            val result = mDataList.removeAt(position)
            notifyItemRemoved(position)
            result
        } else null
    }

    /**
     * 获取底部数据
     */
    val dataList: MutableList<T>
        get() = mDataList

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * 刷新某个位置的item
     */
    open fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Nothing is notified here, so refreshItem must follow for the change to show.
     */
    operator fun set(position: Int, data: T) {
        mDataList[position] = data
    }

    fun setDataList(dataList: List<T>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position.toLong()
    }
}
