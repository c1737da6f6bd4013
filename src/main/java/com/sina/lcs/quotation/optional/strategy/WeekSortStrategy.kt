/*
 * Supplies BaseSortStrategy with a one-week rate and the week sort label.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils

class WeekSortStrategy(context: Context) : BaseSortStrategy() {

    override fun setSelfRate() {
        // This needs a usable price and a positive w_close. The rate is a plain fraction: price 11
        // over w_close 10 gives "0.1". Otherwise weekRate stays unchanged.
        if (!TextUtils.isEmpty(optionModel?.cur_price) && optionModel?.cur_price != "null"
                && optionModel?.stock_status != null && optionModel?.stock_status?.w_close ?: 0f > 0f) {
            optionModel?.weekRate = ((optionModel?.cur_price!!.toFloat() - (optionModel?.stock_status?.w_close!!)) / (optionModel?.stock_status?.w_close!!)).toString()
        }
    }

    override fun getSortTag(): String {
        return RateSortHelper.RECENT_WEEK
    }
}
