/*
 * Supplies the rows of a RecyclerView through IRecyclerViewIntermediary, flattening grouped
 * NowReadBean data into a single list of NowReadDataBean. refreshData replaces that list and
 * notifies a full change, while loadMore appends to it and notifies only the inserted range.
 * setAdapter must be called before either one receives non-null data. Each bind passes the holder
 * its item and the next item, and hands it the current clickCallback.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.sina.licaishi_discover.sections.ui.viewhodler.NewsItemViewHolder
import com.sina.licaishi_library.model.ReCommendNewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class NewsIntermediary : IRecyclerViewIntermediary {

    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Flat list of all items, in group order.
     */
    private val list = ArrayList<ReCommendNewModel.NowReadDataBean>()//集合数据
    var clickCallback: ((ReCommendNewModel.NowReadDataBean)  -> Unit)? = null
    /**
     * 判断当前时间是否剩同一天
     */
    private fun isSameDay(nowTime: String, lastTime: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return sdf.parse(nowTime) == sdf.parse(lastTime)
    }

    override fun getItem(position: Int): Any? {
        // Returns null only for an empty list; a position outside the list throws.
        return if (list.isNotEmpty()) list[position] else null
    }

    override fun getItemCount(): Int {
        return if (list.isNotEmpty()) list.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return NewsItemViewHolder(viewGroup)
    }

    /**
     * Groups with null or empty data are skipped. For example, with 10 rows and groups of 3 and 0
     * items, 3 rows are inserted at position 10. When nothing is added, no notification is sent.
     */
    fun loadMore(data: List<ReCommendNewModel.NowReadBean>?) {
        if (data == null)
            return
        val current = list.size
        data.forEach { bean ->
            if (bean.data != null && bean.data!!.size > 0) {
                list.addAll(bean.data!!)
            }
        }
        val count = list.size - current
        if (count > 0) {
            adapter!!.notifyItemRangeInserted(current, count)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (viewHolder) {
            is NewsItemViewHolder -> {
                // The last row gets null as its next item.
                viewHolder.bind(bean, list.getOrNull(position + 1))
                // The callback is read at bind time, so a change to clickCallback reaches a row
                // only when it is bound again.
                viewHolder.clickCallback = clickCallback
            }
        }

    }

    /**
     * Null data keeps the current list. Otherwise only the items of non-empty groups are kept, and
     * the whole adapter is told to rebind.
     */
    fun refreshData(data: List<ReCommendNewModel.NowReadBean>?) {
        if (data == null) {
            return
        }
        list.clear()

        data.forEach { bean ->
            if (bean.data != null && bean.data!!.size > 0) {
                val moreModel = ReCommendNewModel.NowReadDataBean()
                moreModel.type = "title"
                moreModel.p_time = bean.time
                list.addAll(bean.data!!)
            }
        }

        adapter!!.notifyDataSetChanged()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }
}
