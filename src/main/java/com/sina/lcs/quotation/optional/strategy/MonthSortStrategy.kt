/*
 * Month variant: the tag "近一月" makes m_close the baseline. setSelfRate stores (cur_price −
 * m_close) / m_close in monthRate as a fraction string; for example, 11 and 10 give "0.1". Without
 * a positive m_close, monthRate is left unchanged.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils

class MonthSortStrategy(context: Context) : BaseSortStrategy() {

    override fun getSortTag(): String {
        return "近一月"
    }

    override fun setSelfRate() {
        if (!TextUtils.isEmpty(optionModel?.cur_price) && optionModel?.cur_price != "null" && optionModel?.stock_status != null && optionModel?.stock_status?.m_close ?: 0F > 0) {
            val curPrice = optionModel?.cur_price!!.toFloat()
            val monthClose = optionModel?.stock_status?.m_close!!
            optionModel?.monthRate = ((curPrice - monthClose) / monthClose).toString()
        }
    }
}
