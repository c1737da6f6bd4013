/*
 * Generic RecyclerView adapter base that owns a mutable item list. It reports the list size as the
 * item count and uses each position as the item id. setDataList replaces the whole list and then
 * refreshes every row.
 */
package sina.com.cn.courseplugin.channnel.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, H : RecyclerView.ViewHolder?> : RecyclerView.Adapter<H>() {

    private var itemClick: ((T) -> Unit)? = null

    open fun getItemClick(): ((T) -> Unit)? {
        return itemClick
    }

    private var dataList: MutableList<T> = mutableListOf()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * Returns the live backing list, so edits made through it do not call notifyDataSetChanged by
     * themselves.
     */
    fun getMDataList(): MutableList<T> {
        return dataList
    }

    open fun setDataList(dataList: List<T>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
