/*
 * Supplies BaseSortStrategy with a one-year rate and the year sort label.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils

class YearSortStrategy(val context: Context) : BaseSortStrategy() {

    override fun setSelfRate() {
        // Works as in the week case but with y_close: price 8 over y_close 10 gives "-0.2". A zero
        // or missing y_close leaves yearRate unchanged and avoids dividing by zero.
        if (!TextUtils.isEmpty(optionModel?.cur_price) && optionModel?.cur_price != "null" && optionModel?.stock_status != null && optionModel?.stock_status?.y_close ?: 0f > 0f) {
            optionModel?.yearRate = ((optionModel?.cur_price!!.toFloat() - (optionModel?.stock_status?.y_close!!)) / (optionModel?.stock_status?.y_close!!)).toString()
        }
    }

    override fun getSortTag(): String {
        return RateSortHelper.RECENT_YEAR
    }
}
