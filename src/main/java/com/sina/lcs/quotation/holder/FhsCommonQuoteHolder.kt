/*
 * Binds one Stock into a RecyclerView row: name and symbol as text, last price and change percent
 * formatted and colored through FdStockUtils, a market label icon, and a row click that hands the
 * stock back to listener. bindHolder is the single entry point, and it runs the private binders in
 * turn on the same nullable Stock. Missing prices fall back to zero. The views are looked up once
 * in the constructor and reused each time the holder is recycled.
 */
package com.sina.lcs.quotation.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.StockUtils

/**
 * 通用行情的holder
 */
class FhsCommonQuoteHolder(itemView: View, var listener: ((data: Stock?) -> Unit)?) :
    RecyclerView.ViewHolder(itemView) {

    val stockName: TextView = itemView.findViewById<TextView>(R.id.tv_stock_name)
    private val currentPrice: TextView = itemView.findViewById<TextView>(R.id.tv_lastest_quoted_price)
    val stockCode: TextView = itemView.findViewById<TextView>(R.id.tv_stock_id)
    private val changePercent: TextView = itemView.findViewById<TextView>(R.id.tv_quoted_price_change)
    private val iconImage: ImageView = itemView.findViewById<ImageView>(R.id.iv)

    //绑定点击监听
    private fun bindClickLis(stock: Stock?) {
        // The lambda keeps this bind's stock. listener is read when the click happens, so a
        // listener set later still applies, and a null listener makes the click do nothing.
        itemView.setOnClickListener { listener?.invoke(stock) }
    }

    private fun bindCurrentPrice(currentPrice: TextView, stock: Stock?) {
        val formatNum = FdStockUtils.formatNum(stock?.dynaQuotation?.lastPrice ?: 0.0, false, 3)
        // When the context is null the method returns before any text is set, so the row keeps its
        // previous price text and color.
        val priceColor = FdStockUtils.getPriceColor(currentPrice.context ?: return, stock)
        currentPrice.text = formatNum
        currentPrice.setTextColor(priceColor)
    }

    private fun bindIconImageView(iconImage: ImageView, stock: Stock?) {
        // The icon is cleared first, so a null stock or a stock in none of these markets shows no
        // label instead of the recycled row's old one.
        iconImage.setImageDrawable(null)
        // A null stock returns here with the icon already cleared. Otherwise the markets are
        // tested in the order US, HK, Shanghai, Shenzhen, and the first match wins.
        if (stock?.isUsExchange ?: return) {
            iconImage.setImageResource(R.drawable.lcs_quotation_label_us)
        } else if (stock.isHkExchange) {
            iconImage.setImageResource(R.drawable.lcs_quotation_label_hk)
        } else if (StockUtils.isShMarket(stock)) {
            iconImage.setImageResource(R.drawable.lcs_quotation_label_sh)
        } else if (StockUtils.isSzMarket(stock)) {
            iconImage.setImageResource(R.drawable.lcs_quotation_label_sz)
        }
    }

    private fun bindStockUpDownPercent(changePercent: TextView, stock: Stock?) {
        // A missing stock, last price or previous close becomes 0f, and the Double values are
        // narrowed to Float before the percent is computed.
        val upDropPercent =
            FdStockUtils.getUpDropPercent(stock?.dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                stock?.statistics?.preClosePrice?.toFloat() ?: 0f, 2)
        val priceColor = FdStockUtils.getPriceColor(changePercent.context ?: return, stock)
        changePercent.text = upDropPercent
        changePercent.setTextColor(priceColor)
    }

    fun bindHolder(stock: Stock?) {
        stockName.text = stock?.name
        stockCode.text = stock?.symbol
        bindCurrentPrice(currentPrice, stock)
        bindIconImageView(iconImage, stock)
        bindStockUpDownPercent(changePercent, stock)
        bindClickLis(stock)
    }

}
