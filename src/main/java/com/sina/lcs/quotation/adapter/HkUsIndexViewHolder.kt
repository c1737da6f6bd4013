/*
 * Binds a row of index tiles for the HK or US quote page. Each child of the fhs_top_index layout
 * is paired by position with one entry of the row's index list, and each pair is driven by its own
 * StockAutoSubscribeViewHolder. The tile holders are built on the first bind, kept in vhList and
 * rebound on later binds. Each holder maps its index to a market and an instrument using the
 * page's MarketType. An incoming quote recomputes the price, change and percent on the bound
 * FhsIndexData and repaints the tile. A tap opens the index's detail screen, or asks HkUsQuoteVm
 * to change currentIndex, which the breadth row reads.
 */
package com.sina.lcs.quotation.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.aquote.viewholder.StockAutoSubscribeViewHolder
import com.sina.lcs.aquote.viewmodel.HkUsQuoteVm
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.widget.QuoteRectangleLayout
import com.sina.lcs.stock_chart.db.ConvertDataHelper

class HkUsIndexViewHolder(var lifecycleOwner: LifecycleOwner,
                          var hkUsQuoteVm: HkUsQuoteVm,
                          var marketType: MarketType,
                          itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds one tile holder per child position. The holder at index i is built for child i, so a
     * rebind only swaps the data and never the views.
     */
    private val vhList = ArrayList<StockAutoSubscribeViewHolder<FhsIndexData>>()

    fun onBind(data: MultiItemEntity?) {
        if (data is FHSTopLevel1) {
            // A null list leaves the row untouched.
            val indexList = data.indexList ?: return
            val layout = itemView.findViewById<LinearLayout>(R.id.fhs_top_index) ?: return
            // The bind is skipped unless there is exactly one index per tile, so any count
            // mismatch leaves the tiles showing what they showed before.
            if (indexList.size != layout.childCount) {
                return
            }
            val childCount = layout.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    // A holder that already exists for this position is reused. The first full
                    // bind builds them all, and later binds only call onBind.
                    if (vhList.size > i) {
                        vhList[i].onBind(indexList[i])
                    } else {
                        // The anonymous holder captures i and layout, so all its repaints and its
                        // click handling target tile i.
                        val vh = object : StockAutoSubscribeViewHolder<FhsIndexData>(lifecycleOwner, layout.getChildAt(i)) {
                            // Returns element 1 of the market/instrument pair. For US this is the
                            // code itself, paired with the market that ConvertDataHelper derives
                            // from it. For HK it is the second element of its lookup. For any
                            // other MarketType, or when no result is bound, it is null.
                            override fun getInstrument() = result?.let {
                                (if (marketType == MarketType.US)
                                    arrayOf<String>(ConvertDataHelper.getUSIndexMarket(it.code), it.code)
                                else if (marketType == MarketType.HK)
                                    ConvertDataHelper.getHKIndexMarketInstrument(it.code)
                                else
                                    null)?.get(1)
                            }

                            // Uses the same pair as getInstrument, but takes element 0 as the
                            // market.
                            override fun getMarket() = result?.let {
                                (if (marketType == MarketType.US)
                                    arrayOf<String>(ConvertDataHelper.getUSIndexMarket(it.code), it.code)
                                else if (marketType == MarketType.HK)
                                    ConvertDataHelper.getHKIndexMarketInstrument(it.code)
                                else
                                    null)?.get(0)
                            }

                            // Repaints from result once the base bind has run, before any quote
                            // update arrives.
                            override fun onBind(t: FhsIndexData?) {
                                super.onBind(t)
                                updateData(result)
                            }

                            // Copies the last price and previous close from a quote into result,
                            // derives the change, then repaints. A null quote changes nothing.
                            override fun updateData(commonStockInfo: MCommonStockInfo?) {
                                if (commonStockInfo == null) {
                                    return
                                }
                                result?.also {
                                    it.price = commonStockInfo.getLastPrice()
                                    it.preClose = commonStockInfo.getPreClosePrice()
                                    // Without a valid previous close, the change and percent are
                                    // set to 0 instead of being divided out.
                                    if (!MCommonStockInfo.IsValidPrice(commonStockInfo.getPreClosePrice())) {
                                        it.upDrop = 0.0
                                        it.upDropPercent = 0.0
                                    } else {
                                        // Example: price 105 and preClose 100 give upDrop 5.0 and
                                        // upDropPercent 5.0.
                                        it.upDrop = it.price - it.preClose
                                        it.upDropPercent = it.upDrop / it.preClose.toDouble() * 100
                                    }
                                    updateData(result)
                                }
                            }

                            // Writes the colour, name, price, change and percent into tile i. It
                            // also replaces the tile's click listener on every repaint, so taps
                            // act on the latest data.
                            private fun updateData(data: FhsIndexData?) {
                                if (data == null) {
                                    return
                                }
                                // FdStockUtils picks the background from the change value.
                                val upDrop = FdStockUtils.getPriceBackgroundColor(itemView.context, data.upDrop.toFloat())
                                (layout.getChildAt(i) as QuoteRectangleLayout).rlmarketblock.setBackground(upDrop)
                                (layout.getChildAt(i) as QuoteRectangleLayout).stockNameText.text = data.name
                                (layout.getChildAt(i) as QuoteRectangleLayout).currentPriceText.text = FdStockUtils.formatNum(data.price, false, 2)
                                (layout.getChildAt(i) as QuoteRectangleLayout).upDownText.text = FdStockUtils.formatNumber(data.upDrop, false, 2, true)
                                (layout.getChildAt(i) as QuoteRectangleLayout).upDownPercentText.text = FdStockUtils.formatPercent(data.upDropPercent, false, 2)
                                (layout.getChildAt(i) as QuoteRectangleLayout).setOnClickListener {
                                    // SH and SZ match case-insensitively. exchange is cleared
                                    // before the Stock is built for the detail screen.
                                    if ("SH".equals(data.market, true) || "SZ".equals(data.market, true)) {
                                        data.exchange = null
                                        StockDetailNavHelper.startStockDetailActivity(itemView.context, data.toStock())
                                    }
                                    // HKINDEX and USINDEX match case-sensitively, unlike the SH/SZ
                                    // check above.
                                    if ("HKINDEX".equals(data.market)) {
                                        // Only a tap on the index that is already selected reports
                                        // the click and opens its detail. A tap on any other tile
                                        // just selects it.
                                        if (hkUsQuoteVm.currentIndex == i) {
                                            //点击港股（首页）三大指数
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_港股页_点击三大指数（总计）")
                                            event.report()

                                            StockDetailNavHelper.startStockDetailActivity(itemView.context, data.code, data.name)
                                        } else {
                                            // Passes the tile position to the view model as the
                                            // new selection. HkUsRiseFailViewHolder maps
                                            // currentIndex 0 to 2 onto the market's indexes.
                                            hkUsQuoteVm.refreshRiseIndexes(i)
                                        }
                                    }
                                    if ("USINDEX".equals(data.market)) {
                                        if (hkUsQuoteVm.currentIndex == i) {
                                            //点击美股（首页）三大指数
                                            val event: ReportEvent = ClickEvent()
                                            event.setEventName("行情_美股页_点击点击三大指数（总计）")
                                            event.report()

                                            StockDetailNavHelper.startStockDetailActivity(itemView.context, data.code, data.name)
                                        } else {
                                            hkUsQuoteVm.refreshRiseIndexes(i)
                                        }
                                    }
                                }
                            }
                        }
                        // Stored before its first bind, so the next onBind of this row reuses it
                        // at position i.
                        vhList.add(vh)
                        vh.onBind(indexList[i])
                    }
                }
            }
        }
    }

}
