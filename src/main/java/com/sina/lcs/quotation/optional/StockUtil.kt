/*
 * Decides from a quote's stock type and state code whether a stock is trading normally or
 * suspended, and turns that code into a display label ("正常", "停牌" or "--"). Type 1 uses two-digit
 * codes, with "00" normal and "01"–"05" and "07" suspended. Every other type uses unpadded
 * numbers, with "6" and "16"–"21" suspended. Each rule exists as an (Int, String) overload and an
 * MOptionalModel overload, so a change to a code set must be repeated in every overload that lists
 * it. No state is kept.
 */
package com.sina.lcs.quotation.optional

import android.text.TextUtils

import com.sina.lcs.quotation.model.MOptionalModel

object StockUtil {
    /**
     * 判断是否为正常股票
     */
    fun isStockNormalByQuote(model: MOptionalModel?): Boolean {
        // A null model skips the let block and leaves this false.
        var isNormal = false
        model?.let {
            val state_code = it.state_code
            // For any stockType other than 1 this returns true whatever the state code. The (Int,
            // String) overload instead accepts only the codes it lists.
            when (it.stockType) {
                1 -> {
                    // TextUtils.isEmpty also covers null, so a missing code on a type-1 stock
                    // counts as not normal.
                    isNormal = if (!TextUtils.isEmpty(state_code)) {
                        state_code == "00"
                    } else {
                        false
                    }
                }
                else -> isNormal = true
            }
        }
        return isNormal
    }
    /**
     * 判断是否为停牌股票
     */
    fun isStockSuspension(stock_type: Int, state_code: String): Boolean {
        // Example: type 1 with "03" gives true, but type 2 with "03" gives false, because other
        // types only use "6" and "16"–"21".
        var isSuspension = false
        when (stock_type) {
            1 -> {
                if (!TextUtils.isEmpty(state_code)) {
                    isSuspension = state_code == "01" || state_code == "02" || state_code == "03"
                            || state_code == "04" || state_code == "05" || state_code == "07"
                }
            }
            else -> {
                // Only the unpadded form matches here, so "06" is not treated like "6".
                isSuspension = (!TextUtils.isEmpty(state_code) && (state_code == "6" || state_code == "16" || state_code == "17"
                        || state_code == "18" || state_code == "19" || state_code == "20" || state_code == "21"))
            }
        }
        return isSuspension
    }
    /**
     * 判断是否为正常股票
     */
    fun isStockNormalByQuote(stock_type: Int, state_code: String): Boolean {
        var isNormal = false
        // For types other than 1, only "2"–"5" and "7"–"15" count as normal. A code such as "1" or
        // "22" is neither normal here nor suspended in isStockSuspension.
        when (stock_type) {
            1 -> {
                if (!TextUtils.isEmpty(state_code)) {
                    isNormal = state_code == "00"
                }

            }
            else -> isNormal = (!TextUtils.isEmpty(state_code) && (state_code == "2" || state_code == "3" || state_code == "4"
                    || state_code == "5" || state_code == "7" || state_code == "8" || state_code == "9"
                    || state_code == "10" || state_code == "11" || state_code == "12" || state_code == "13"
                    || state_code == "14" || state_code == "15"))
        }
        return isNormal
    }
    /**
     * 行情股票交易状态
     */
    fun getStockInfoByQuote(stockType: Int, state_code: String): String {
        var stockStateStr = "--"

        // An empty or null code returns "--" before the type is even looked at.
        if (TextUtils.isEmpty(state_code)) return stockStateStr

        // Only type 1 with "00" yields "正常". Other types yield only "停牌" or "--", so a code like
        // "5", which isStockNormalByQuote treats as normal, still shows "--".
        when (stockType) {
            1 -> when (state_code) {
                "00" -> stockStateStr = "正常"
                "01", "02", "03", "04", "05", "07" -> stockStateStr = "停牌"
                else -> stockStateStr = "--"
            }
            else -> when (state_code) {
                "6", "16", "17", "18", "19", "20", "21" -> stockStateStr = "停牌"
                else -> stockStateStr = "--"
            }
        }
        return stockStateStr
    }
    /**
     * 行情股票交易状态
     */
    fun getStockInfoByQuote(model: MOptionalModel?): String {

        // Uses the same mapping as the (Int, String) overload but reads the type and code from the
        // model. A null model falls through to the final "--".
        model?.let {
            val state_code = it.state_code
            // This return leaves getStockInfoByQuote itself, not just the let lambda, because let
            // is inline.
            if (TextUtils.isEmpty(state_code)) return "--"
            when (it.stockType) {
                1 -> when (state_code) {
                    "00" -> return "正常"
                    "01", "02", "03", "04", "05", "07" -> return "停牌"
                    else -> return "--"
                }
                else -> when (state_code) {
                    "6", "16", "17", "18", "19", "20", "21" -> return "停牌"
                    else -> return "--"
                }
            }
        }

        return "--"
    }

}
