/*
 * Fills a row for the total market value (总市值) sort. all_rate is formatted by NumberUtil into
 * rateView, while the background colour follows the sign of drift_rate, not all_rate. A missing
 * all_rate, a non-trading status or a thrown exception each fall back to a gray background.
 * priceView shows "--" when all_rate is missing or an exception is caught.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.StockUtil
import com.pelrezo.framework.util.NumberUtil
import com.pelrezo.framework.util.StringUtil

class MarketSortStrategy(val context: Context) : RateSortStrategy {

    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {
        rateView.tag = "总市值"
        val myResource = context.resources
        try {
            val rateStr = model.all_rate
            // Presence is tested on all_rate, but drift_rate is the value parsed; an empty or
            // non-numeric drift_rate throws here and ends in the catch block.
            if (!TextUtils.isEmpty(rateStr)) {
                val value = model.drift_rate.toFloat()
                var curPrice = model.cur_price
                // Exact string match: only "0.0" counts as no value, so "0" or "0.00" go on to the
                // formatted branch.
                if ("0.0" == rateStr) {
                    rateView.text = "--"
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                    priceView.text = curPrice
                } else {
                    if (value > 0) {
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_red_btn)
                    } else if (value < 0) {
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_green_btn)
                    } else {
                        curPrice = if (StringUtil.isEmpty(curPrice)) "--" else curPrice
                        val grayDrawable = myResource.getDrawable(R.drawable.quote_circle_stock_gray_btn)
                        rateView.setBackgroundDrawable(grayDrawable)
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                    }

                    if (StockUtil.isStockNormalByQuote(model)) {
                        rateView.text = NumberUtil.formatNumber(rateStr)
                        priceView.text = curPrice
                    } else {
                        if ("停牌" == StockUtil.getStockInfoByQuote(model)) {
                            rateView.text = "停牌"
                            priceView.text = curPrice
                        } else {
                            priceView.text = "--"
                            rateView.text = StockUtil.getStockInfoByQuote(model)
                        }
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                    }
                }
            } else {
                rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                priceView.text = "--"
                if (StockUtil.isStockNormalByQuote(model)) {
                    rateView.text = "--"
                } else if ("停牌" != StockUtil.getStockInfoByQuote(model)) {
                    rateView.text = "--"
                } else {
                    rateView.text = "停牌"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
            priceView.text = "--"
            rateView.text = "--"
        }

    }

}
