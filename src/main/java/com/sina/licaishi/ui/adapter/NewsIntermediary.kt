/*
 * Gives a host RecyclerView adapter its items by flattening groups of NowReadBean into one list of
 * NowReadDataBean. refreshData replaces that list, while loadMore appends to it and reports only
 * the inserted range. Each row is bound by NewsItemViewHolder together with the item after it.
 * setAdapter must be called before either loader, because both notify through adapter!!.
 */
package com.sina.licaishi.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.sina.licaishi.ui.viewHolder.NewsItemViewHolder
import com.sina.licaishi_library.model.ReCommendNewModel
import java.text.SimpleDateFormat
import java.util.Locale

class NewsIntermediary: IRecyclerViewIntermediary {

    private var adapter: RecyclerView.Adapter<*>? = null

    private val list: ArrayList<ReCommendNewModel.NowReadDataBean> = ArrayList()

    var clickCallback: ((ReCommendNewModel.NowReadDataBean) -> Unit)? = null

    /**
     * Both strings are parsed as yyyy-MM-dd, so only the calendar day is compared. Text that
     * cannot be parsed throws ParseException.
     */
    private fun isSameDay(nowTime: String, lastTime: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val d1 = sdf.parse(nowTime)
        val d2 = sdf.parse(lastTime)
        return d1 == d2
    }

    override fun getItem(position: Int): Any? {
        return if (list.isNotEmpty()) {
            list[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNotEmpty()) {
            list.size
        }else {
            0
        }
    }

    override fun getViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return NewsItemViewHolder(viewGroup)
    }

    fun loadMore(data: List<ReCommendNewModel.NowReadBean>?) {
        data?.let {
            val realOldSize = list.size
            data.forEach { bean ->
                if (bean.data?.size ?: 0>0){
                    list.addAll(bean.data)
                }
            }
            val realNewSize = list.size
            // For example, an old size of 10 followed by groups of 3 and 0 items notifies an
            // insert of 3 at position 10.
            val realSize = realNewSize - realOldSize
            if (realSize > 0) {
                adapter!!.notifyItemRangeInserted(realOldSize, realSize)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mode = list[position]
        if (viewHolder is NewsItemViewHolder) {
            // The last row gets null as its following item.
            viewHolder.bind(mode, list.getOrNull(position + 1))
            viewHolder.setClickCallback(clickCallback)
        }
    }

    fun refreshData(data: List<ReCommendNewModel.NowReadBean>?) {
        data?.let {
            list.clear()
            data.forEach { bean ->
                    if (bean.data?.size ?: 0>0){
                        val titleData = ReCommendNewModel.NowReadDataBean()
                        titleData.type = "title"
                        titleData.p_time = bean.time
                        list.addAll(bean.data)
                    }
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }
}
