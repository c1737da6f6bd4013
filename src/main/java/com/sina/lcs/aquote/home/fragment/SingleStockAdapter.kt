/*
 * Adapter for stock-change rows built on FooterAdapter, which supplies the footer and calls the
 * getChildItemCount, onCreateChildViewHolder and onBindChildViewHolder overrides for the data
 * rows. setData replaces the whole list, while add appends a page and notifies only the new range.
 * Each bind fills the time, name, tag and volume views and attaches a click that opens the stock
 * detail screen.
 */
package com.sina.lcs.aquote.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FooterAdapter
import com.sina.lcs.quotation.model.SingleStockModel
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.constant.ColorValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SingleStockAdapter(val dataList: MutableList<SingleStockModel>) : FooterAdapter<SingleStockViewHolder>() {
    /**
     * Renders 24-hour hour:minute in the device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

    override fun getChildItemCount(): Int {
        return this.dataList.size
    }

    fun add(dataList: List<SingleStockModel>) {
        val prevSize = this.dataList.size
        // addAll returns false for an empty page, so nothing is notified; appending 20 rows to 40
        // notifies 20 insertions starting at 40.
        if (this.dataList.addAll(dataList)) {
            notifyItemRangeInserted(prevSize, this.dataList.size - prevSize)
        }
    }

    fun setData(data: List<SingleStockModel>) {
        this.dataList.clear()
        this.dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindChildViewHolder(holder: SingleStockViewHolder, position: Int) {
        // The bound position is read again from the holder; the click captures model, so it opens
        // the row shown here.
        val position = holder.adapterPosition
        val model = dataList[position]
        holder.itemView.setOnClickListener { v ->
            StockDetailNavHelper.startStockDetailActivity(v.context,model.symbol,model.name)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // c_time is treated as epoch seconds; the Long factor makes the millisecond product a
        // Long.
        holder.itemView.findViewById<TextView>(R.id.tv_stock_time).text = dateFormat?.format(Date(model.c_time*1000L))
        holder.itemView.findViewById<TextView>(R.id.tv_stock_name).text = model.name
        // Tag style: -1 uses the fall pair, 1 the rise pair, and every other value the neutral
        // grey pair.
        when(model.color) {
            -1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).background = holder.itemView.resources.getDrawable(R.drawable.quote_bg_stock_green)
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_FALL)
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).background = holder.itemView.resources.getDrawable(R.drawable.quote_bg_stock_new)
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_RISE)
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).background = holder.itemView.resources.getDrawable(R.drawable.quote_bg_stock_grey)
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_EQUAL)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).text = model.tag
        holder.itemView.findViewById<TextView>(R.id.tv_stock_num).text = model.volume
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): SingleStockViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_item_signal_stock_change, parent, false)
        return SingleStockViewHolder(view)
    }
}
