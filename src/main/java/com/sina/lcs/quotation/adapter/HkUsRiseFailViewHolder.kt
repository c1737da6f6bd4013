/*
 * Fills the rise/fall breadth row for the HK or US page, using the index currently selected in
 * HkUsQuoteVm. The selected index's rise, fall and equal counts go to two text views and a
 * RiseFallBar. The HK variant also shows an ETF and connect block, whose taps report click events
 * and open a web page or the connect list; the US variant hides that block. Any exception during
 * the bind is printed and swallowed.
 */
package com.sina.lcs.quotation.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.viewmodel.HkUsQuoteVm
import com.sina.lcs.quotation.HgtListActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.WebViewActivity
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.widget.RiseFallBar

class HkUsRiseFailViewHolder(var hkUsQuoteVm: HkUsQuoteVm,
                             itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun onBind(data: MultiItemEntity?) {
        // Entries of any other type are ignored.
        if (data is FHSLevel2) {
            try {
                val rise: Float
                val fall: Float
                val level: Float
                // For US, indexes 0, 1 and 2 map to DJI, ixic and inx; for HK they map to hsi,
                // hscei and hscci. Any other index shows zero counts, so currentIndex 3 gives 0,
                // 0, 0.
                when {
                    hkUsQuoteVm.currentIndex == 0 -> {
                        rise = (if (data.isUs) data.marketIndexItem.DJI else data.marketIndexItem.hsi).rise
                        fall = (if (data.isUs) data.marketIndexItem.DJI else data.marketIndexItem.hsi).fall
                        level = (if (data.isUs) data.marketIndexItem.DJI else data.marketIndexItem.hsi).equal
                    }
                    hkUsQuoteVm.currentIndex == 1 -> {
                        rise = (if (data.isUs) data.marketIndexItem.ixic else data.marketIndexItem.hscei).rise
                        fall = (if (data.isUs) data.marketIndexItem.ixic else data.marketIndexItem.hscei).fall
                        level = (if (data.isUs) data.marketIndexItem.ixic else data.marketIndexItem.hscei).equal
                    }
                    hkUsQuoteVm.currentIndex == 2 -> {
                        rise = (if (data.isUs) data.marketIndexItem.inx else data.marketIndexItem.hscci).rise
                        fall = (if (data.isUs) data.marketIndexItem.inx else data.marketIndexItem.hscci).fall
                        level = (if (data.isUs) data.marketIndexItem.inx else data.marketIndexItem.hscci).equal
                    }
                    else -> {
                        rise = 0f
                        fall = 0f
                        level = 0f
                    }
                }
                // Counts are truncated to Int, so 12.9 is shown as 12.
                itemView.findViewById<TextView>(R.id.tv_rise_num)?.text = rise.toInt().toString()
                itemView.findViewById<TextView>(R.id.tv_fail_num)?.text = fall.toInt().toString()
                // level carries the unchanged count as the bar's third value.
                itemView.findViewById<RiseFallBar>(R.id.cv_up_down)?.setData(RiseFallBar.Data(rise.toInt(), fall.toInt(), level.toInt()))
                // Visibility is set on every bind because RecyclerView reuses holders across
                // items.
                if (data.isUs) {
                    itemView.findViewById<LinearLayout>(R.id.ll_etf_hsg)?.visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.ll_etf_hsg)?.visibility = View.VISIBLE
                    // Listeners are reassigned on each HK bind, so the last bound data decides
                    // which event is reported and which page opens.
                    itemView.findViewById<LinearLayout>(R.id.lcs_gmg_open_etf)?.setOnClickListener { v ->
                        if (data.isUs) {
                            val event: ReportEvent = ClickEvent()
                            event.setEventName("行情_美股页_点击 了解ETF")
                            event.report()
                        } else {
                            val event: ReportEvent = ClickEvent()
                            event.setEventName("行情_港股页_点击了解ETF")
                            event.report()
                        }
                        val url: String = if (data.isUs) {
                            "http://app.example/wap/EFTHelp?type=us"
                        } else {
                            "http://app.example/wap/EFTHelp?type=hk"
                        }
                        val title: String = if (data.isUs) {
                            "了解美股ETF"
                        } else {
                            "了解港股ETF"
                        }
                        // Opens WebViewActivity with the chosen address and title, using the item
                        // view's context.
                        itemView.context.startActivity(WebViewActivity.build(itemView.context, url, title))
                    }
                    // The connect entry reports its click, then opens HgtListActivity.
                    itemView.findViewById<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.setOnClickListener {
                        val event: ReportEvent = ClickEvent()
                        event.setEventName("行情_港股页_点击深沪港通")
                        event.report()
                        HgtListActivity.startAction(itemView.context)
                    }
                }
            } catch (e: Exception) {
                // A failure part-way through keeps the views already set and leaves the rest as
                // they were. The failure is only printed.
                e.printStackTrace()
            }
        }
    }
}
