/*
 * Shows one HK or US stock row whose quote data is kept current by StockAutoSubscribeViewHolder.
 * getMarket and getInstrument give the base class the market and symbol of the FHSLevel1's stock,
 * or null when there is none. onBind and updateData both end in updateDate, which resolves a Stock
 * through QuotationHelper. If that stock has no live quotation, updateDate fills it from
 * GlobalCommonStockCache. It then writes the name, symbol, market label, price, change percent and
 * a click that opens stock detail.
 */
package com.sina.lcs.quotation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.aquote.viewholder.StockAutoSubscribeViewHolder
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.db.ConvertDataHelper

class HkUsStockViewHolder constructor(lifecycleOwner: LifecycleOwner, itemView: View) :
    StockAutoSubscribeViewHolder<MultiItemEntity>(lifecycleOwner, itemView) {


    /**
     * Returns null when the held item is not an FHSLevel1 or carries no stock, so the row gives no
     * market to subscribe with.
     */
    override fun getMarket(): String? {
        if (result is FHSLevel1 && (result as FHSLevel1).result != null) {
            return (result as FHSLevel1).result!!.market
        }
        return null
    }

    override fun getInstrument(): String? {
        if (result is FHSLevel1 && (result as FHSLevel1).result != null) {
            return (result as FHSLevel1).result!!.symbol
        }
        return null
    }

    /**
     * A null update is ignored. Otherwise the pushed info is written into the held item's stock,
     * and the row is then redrawn from that item rather than from the argument.
     */
    override fun updateData(commonStockInfo: MCommonStockInfo?) {
        if (commonStockInfo != null) {
            if (result is FHSLevel1) {
                if ((result as FHSLevel1).result != null) {
                    ConvertDataHelper.setValuesForStock((result as FHSLevel1).result, commonStockInfo)
                    updateDate(result)
                }
            }
        }
    }

    override fun onBind(entity: MultiItemEntity?) {
        // The base class binding runs first, and the views are filled afterwards.
        super.onBind(entity)
        updateDate(entity)
    }

    private fun updateDate(entity: MultiItemEntity?) {
        if (entity !is FHSLevel1) return
        if (entity.result == null) return

        val stockName = itemView.findViewById<TextView>(R.id.tv_stock_name)
        val stockLastestPrice = itemView.findViewById<TextView>(R.id.tv_lastest_quoted_price)
        val stockId = itemView.findViewById<TextView>(R.id.tv_stock_id)
        val stockChangePrice = itemView.findViewById<TextView>(R.id.tv_quoted_price_change)
        val stockIcon = itemView.findViewById<ImageView>(R.id.iv)
        val stock = QuotationHelper.getInstance().getStock(entity.result)
        // When the resolved stock has no live quotation yet, it is seeded from the global cache
        // keyed by market and symbol. This lets a freshly bound row show cached values before any
        // push arrives.
        if (stock.dynaQuotation == null) {
            ConvertDataHelper.setValuesForStock(
                stock,
                GlobalCommonStockCache.getInstance().getInfo(
                    MCommonStockInfo.CombineKey(
                        stock.market,
                        stock.symbol
                    )
                )
            )
        }
        stockName?.text = stock.name
        stockId?.text = stock.symbol
        bindIconImageView(stockIcon, stock)
        bindStockCurrentPrice(stockLastestPrice, stock)
        bindStockUpDownPercent(stockChangePrice, stock)
        // Navigation passes the item's original stock object, not the one resolved through
        // QuotationHelper.
        itemView.setOnClickListener {
            StockDetailNavHelper.startStockDetailActivity(itemView.context, (entity).result)
        }
    }

    private fun bindIconImageView(iconImage: ImageView?, stock: Stock?) {

        val isUsStock = stock?.isUsExchange()
        val isHkStock = stock?.isHkExchange()
        // The icon is cleared first, so a null stock or one that is neither US nor HK shows no
        // label instead of the recycled row's old one.
        iconImage?.setImageDrawable(null)
        // A null stock stops here, after the icon is already cleared.
        isUsStock ?: return

        if (isUsStock) {
            iconImage?.setImageResource(R.drawable.lcs_quotation_label_us)
        } else if (isHkStock!!) {
            iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk)
        }

    }

    private fun bindStockCurrentPrice(currentPrice: TextView?, result: Stock?) {

        // A missing quotation formats 0.0, so a row without data shows a zero price instead of the
        // recycled row's old one.
        val price = FdStockUtils.formatNum(result?.dynaQuotation?.lastPrice ?: 0.0, false, 3)
        // If the view or its context is null, nothing is set; the color is computed from the whole
        // stock by getPriceColor.
        val color = currentPrice?.context?.let { FdStockUtils.getPriceColor(it, result) } ?: return
        currentPrice?.text = price
        currentPrice?.setTextColor(color)

    }

    private fun bindStockUpDownPercent(changePercent: TextView?, result: Stock?) {

        // A missing last price or previous close is passed as 0f, and both values are narrowed to
        // Float before the percent is computed.
        val stockPercent = FdStockUtils.getUpDropPercent(
            result?.dynaQuotation?.lastPrice?.toFloat() ?: 0f,
            result?.statistics?.preClosePrice?.toFloat() ?: 0f, 2
        )
        // Uses the same color rule as the price, so price and percent are always colored alike.
        val color = changePercent?.context?.let { FdStockUtils.getPriceColor(it, result) } ?: return
        changePercent?.text = stockPercent
        changePercent?.setTextColor(color)

    }
}
