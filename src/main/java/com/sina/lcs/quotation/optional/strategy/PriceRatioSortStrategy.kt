/*
 * Fills a quote row's price, change and rate views for the rate sort mode, coloring them by the
 * sign of the model's drift rate. onSort first falls back to "--" when there is no price.
 * Otherwise it parses drift_rate to pick a red, green or gray badge through RateSortHelper. Real
 * values are shown only when the stock counts as trading. A parse failure resets all three views
 * to "--".
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.pelrezo.framework.util.StringUtil

class PriceRatioSortStrategy(val context: Context) : RateSortStrategy {

    override fun onSort(
        priceView: TextView,
        limitView: TextView,
        rateView: TextView,
        model: MOptionalModel
    ) {
        // A price that is null or the literal text "null" means there is no quote, so all three
        // views show "--", with gray text and a gray badge holding white text.
        if (model.cur_price == null || model.cur_price == "null") {
            priceView.text = DEFAULT_STOCK_TEXT
            priceView.setTextColor(priceView.resources.getColor(R.color.equal_gray))
            limitView.text = DEFAULT_STOCK_TEXT
            limitView.setTextColor(priceView.resources.getColor(R.color.equal_gray))
            rateView.text = DEFAULT_STOCK_TEXT
            rateView.setTextColor(Color.WHITE)
            RateSortHelper.setGrayDrawable(rateView)
        } else {
            // Tags the rate view with the change-percent sort label.
            rateView.tag = RateSortHelper.UP_RADE
            try {
                var driftRate: String? = model.drift_rate
                if (!TextUtils.isEmpty(driftRate)) {
                    // toFloat throws for a non-numeric rate, and the catch below handles that.
                    // Example: "1.5" gives a red badge and "+1.5%", "-0.8" gives green and
                    // "-0.8%", and "0" gives gray and "0%".
                    val rate = model.drift_rate!!.toFloat()
                    var num: String? = model.cur_price
                    if (rate > 0) {
                        RateSortHelper.setRedDrawable(rateView)
                        driftRate = "+$driftRate"
                    } else if (rate < 0) {
                        RateSortHelper.setGreenDrawable(rateView)
                    } else {
                        // Only the zero-rate case swaps an empty price for "--".
                        if (StringUtil.isEmpty(num)) {
                            num = DEFAULT_STOCK_TEXT
                        }
                        RateSortHelper.setGrayDrawable(rateView)
                    }

                    QuoteUtil.setStockColor(limitView, rate)
                    QuoteUtil.setStockColor(priceView, rate)

                    // Reads as (no status and a non-empty price) or a normal status per
                    // RateSortHelper.isStockNormal; otherwise the status text replaces the rate
                    // and the badge turns gray.
                    if ((model.stock_status == null && !TextUtils.isEmpty(num) || RateSortHelper.isStockNormal(model))) {
                        rateView.text = "$driftRate%"
                        priceView.text = num
                        limitView.text = model.drift_date
                    } else {
                        val s = "model name=${model.title}symbol=${model.symbol}cur_price=$num"
                        rateView.text = model.stock_status?.status_text ?: DEFAULT_STOCK_TEXT
                        priceView.text = num ?: DEFAULT_STOCK_TEXT
                        limitView.text = DEFAULT_STOCK_TEXT
                        RateSortHelper.setGrayDrawable(rateView)
                    }
                } else {
                    // Without a drift rate, both views are colored as for zero, the badge goes
                    // gray and the rate view shows the status text or "--".
                    QuoteUtil.setStockColor(limitView, 0f)
                    QuoteUtil.setStockColor(priceView, 0f)
                    RateSortHelper.setGrayDrawable(rateView)
                    priceView.text = DEFAULT_STOCK_TEXT
                    limitView.text = DEFAULT_STOCK_TEXT
                    rateView.text = RateSortHelper.getStockStatusText(model)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Shows "--" in all three views rather than leaving partial values from before the
                // failure.
                RateSortHelper.setGrayDrawable(rateView)
                priceView.text = DEFAULT_STOCK_TEXT
                rateView.text = DEFAULT_STOCK_TEXT
                limitView.text = DEFAULT_STOCK_TEXT
            }
        }
    }
}
