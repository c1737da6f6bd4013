/*
 * Supplies rows for a list of NStockModel items, each showing the name, price, change and a
 * watch-list button. onBindViewHolder skips null items, passes price and chg to QuoteUtil with the
 * two text views, and then styles tvMystock from is_add. There are two click paths. The tvMystock
 * button either starts the add-to-watch-list flow and reports a click event, or opens the stock
 * detail screen. A tap anywhere else on the row goes to the base class's item click listener. Both
 * paths also notify the analytics tracker.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.BaseIntermediary
import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NStockModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class RelatedStockIntermediary(context:Context):BaseIntermediary<NStockModel>(context) {
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_lcs_related_stock, viewGroup, false)
        return RelatedViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        viewHolder as RelatedViewHolder
        // A null item returns before any text, style or listener is set on this holder.
        val item=getItem(position)?:return
        viewHolder.tvStockName.text=item?.name
        QuoteUtil.setStockColor(viewHolder.tvPrice, viewHolder.tvPercent, item.price,item?.chg)
        // is_add "0" means the stock is not yet in the user's watch list
        if ("0" == item?.is_add) {
            viewHolder.tvMystock.setBackground(ContextCompat.getDrawable(viewHolder.itemView.context,R.drawable.lcs_video_not_add_stock_bg))
            viewHolder.tvMystock.text = "+ 自选"
            viewHolder.tvMystock.setTextColor(Color.parseColor("#ffffff"))
        } else {
            viewHolder.tvMystock.setBackground(ContextCompat.getDrawable(viewHolder.itemView.context,R.drawable.lcs_video_added_stock_bg))
            viewHolder.tvMystock.text = "已添加"
            viewHolder.tvMystock.setTextColor(Color.parseColor("#333333"))
        }

        viewHolder.tvMystock.setOnClickListener {
            // is_add is read again at tap time, so the branch follows the field's value at that
            // moment, not the label drawn at bind time.
            if ("0" == item?.is_add) {
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .turntoAddCustomChooseActivity(context, item?.symbol, item?.name, true)
                val nature: ReportEvent = ClickEvent()
                nature.setEventName("视频_股票列表_加自选")
                nature.report()
            } else {
                StockDetailNavHelper.startStockDetailActivity(context,item?.symbol)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Taps that land on tvMystock are consumed by its own listener and do not reach this one.
        viewHolder.itemView.setOnClickListener({
            view->
            mOnItemClickListener?.onItemClick(this, viewHolder.itemView, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        })
    }

    inner class RelatedViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val tvStockName: TextView = itemView.findViewById(R.id.tv_stock_name)
        val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        val tvPercent = itemView.findViewById<TextView>(R.id.tv_percent)
        val tvMystock = itemView.findViewById<TextView>(R.id.tv_mystock)

    }
}
