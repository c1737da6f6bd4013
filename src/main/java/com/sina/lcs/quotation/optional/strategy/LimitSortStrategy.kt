/*
 * Fills a row for the change-amount (涨跌额) sort. drift_date is parsed as the amount, its sign picks
 * a red, green or gray background for rateView, and the price goes to priceView. limitView is
 * never written. Any parse failure lands in the catch block, which resets the row to a gray
 * background with "--".
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.StockUtil
import com.pelrezo.framework.util.StringUtil

class LimitSortStrategy(val context: Context) : RateSortStrategy {

    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {
        rateView.tag = "涨跌额"
        try {
            var driftDate = model.drift_date
            if (!TextUtils.isEmpty(driftDate)) {
                val value = model.drift_date.toFloat()
                var curPrice = model.cur_price
                // Example: "1.25" turns red and is shown as "+1.25", while "-0.40" turns green and
                // keeps its own sign.
                if (value > 0) {
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_red_btn)
                    driftDate = "+" + driftDate
                } else if (value < 0) {
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_green_btn)
                } else {
                    // Only the zero case replaces an empty price with "--"; the red and green
                    // branches leave the price as given.
                    curPrice = if (StringUtil.isEmpty(curPrice)) "--" else curPrice
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                }

                if (StockUtil.isStockNormalByQuote(model)) {
                    rateView.text = driftDate
                    priceView.text = curPrice
                } else {
                    rateView.text = StockUtil.getStockInfoByQuote(model)
                    if ("停牌" == StockUtil.getStockInfoByQuote(model)) {
                        priceView.text = curPrice
                    } else {
                        priceView.text = "--"
                    }
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                }
            } else {
                rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                priceView.text = "--"
                if (StockUtil.isStockNormalByQuote(model)) {
                    rateView.text = "--"
                } else {
                    rateView.text = StockUtil.getStockInfoByQuote(model)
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
