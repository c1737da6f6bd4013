/*
 * Shows a list of stock signal rows, each with a time, a name, a coloured tag and volume text. It
 * works through FooterAdapter's child count, child holder and child bind methods. Rows are read
 * from dataList, which is the same list the caller passed in, so add and setData also change that
 * caller's list before telling RecyclerView what changed. Tapping a row opens the stock detail
 * screen for that row's symbol and name.
 */
package com.sina.lcs.aquote.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FooterAdapter
import com.sina.lcs.quotation.model.SingleStockModel
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.constant.ColorValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SingleStockAdapter(val dataList: MutableList<SingleStockModel>) : FooterAdapter<SingleStockAdapter.ViewHolder>() {

    /**
     * Keeps only hours and minutes; one instance is reused for every bind and formats in the
     * device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

    override fun getChildItemCount(): Int {
        return dataList.size;
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_item_signal_stock_change,parent,false))
    }
    override fun onBindChildViewHolder(holder: SingleStockAdapter.ViewHolder, position: Int) {

        val stockModel = dataList[position]

        val itemView = holder.itemView
        itemView.setOnClickListener { v ->
            StockDetailNavHelper.startStockDetailActivity(v.getContext(), stockModel.symbol, stockModel.name);
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // c_time holds seconds while Date expects milliseconds, so a value of 90 becomes 90000 ms
        // before formatting.
        itemView.findViewById<TextView>(R.id.tv_stock_time).text = dateFormat.format(Date(stockModel.c_time * 1000L))
        itemView.findViewById<TextView>(R.id.tv_stock_name).text = stockModel.name
        // 按颜色值设置标签样式: -1 绿色, 1 红色, 其余灰色
        when(stockModel.color){
            -1 -> {
                itemView.findViewById<TextView>(R.id.tv_stock_tag).background = itemView.resources.getDrawable(R.drawable.quote_bg_stock_green)
                itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_FALL)
            }
            1 -> {
                itemView.findViewById<TextView>(R.id.tv_stock_tag).background = itemView.resources.getDrawable(R.drawable.quote_bg_stock_new)
                itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_RISE)
            }
            else ->{
                itemView.findViewById<TextView>(R.id.tv_stock_tag).background = itemView.resources.getDrawable(R.drawable.quote_bg_stock_grey)
                itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_EQUAL)
            }
        }
        // Every colour branch above sets both the background and the text colour, so a recycled
        // row never keeps the previous stock's tag style.
        itemView.findViewById<TextView>(R.id.tv_stock_tag).text = stockModel.tag
        itemView.findViewById<TextView>(R.id.tv_stock_num).text = stockModel.volume

    }


    /**
     * Appends after the current last row: with 10 rows and 4 new ones, lastIndex is 10 and rows 10
     * to 13 are reported as inserted. An empty newList makes addAll return false, so no
     * notification is sent.
     */
    public fun add(newList: List<SingleStockModel>) {
        val lastIndex: Int = dataList.size
        if (dataList.addAll(newList)) {
            notifyItemRangeInserted(lastIndex, dataList.size - lastIndex)
        }
    }
    /**
     * Replaces every row and redraws the whole list, because old and new contents are not
     * compared.
     */
    fun setData(newList:List<SingleStockModel>){
        dataList.clear()
        dataList.addAll(newList)
        notifyDataSetChanged()
    }
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

    }
}
