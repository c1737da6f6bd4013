/*
 * Holds the sort labels, stock status codes and badge drawables that the sort strategies share,
 * plus helpers that pick a badge color or decide whether a stock is trading. The badge setters
 * replace the rate view's background with one of three circle drawables. The status checks compare
 * against the "L" code for normal trading.
 */
package com.sina.lcs.quotation.optional.strategy

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.StockUtil

object RateSortHelper {
    const val UP_RADE = "涨跌幅"
    const val CLOSE_RADE = "涨跌额"
    const val RECENT_WEEK = "近一周"
    const val RECENT_MONTH = "近一月"
    const val RECENT_YEAR = "近一年"
    const val ALL_DATA = "总市值"
    val STOCK_STATUS_NORMAL = "L"//正常交易
    val STOCK_STATUS_PAUSE = "S"//停牌
    val STOCK_STATUS_PREPARE = "UN"//待上市
    val STOCK_STATUS_EXITED = "DE"//退市
    val STOCK_STATUS_ST = "ST"//ST

    val red = R.drawable.quote_circle_stock_red_btn
    val green = R.drawable.quote_circle_stock_green_btn
    val gray = R.drawable.quote_circle_stock_gray_btn


    /**
     * 获取停牌退市等状态
     */
    fun getStockStatusText(optionModel: MOptionalModel): String {
        // Returns status_text when it is present and non-empty, else "--".
        return if (optionModel.stock_status?.status_text.isNullOrEmpty()) {
            DEFAULT_STOCK_TEXT
        } else optionModel.stock_status?.status_text ?: DEFAULT_STOCK_TEXT
    }

    /**
     * 设置灰色背景
     */
    fun setGrayDrawable(rateView: TextView) {
        rateView.background = ContextCompat.getDrawable(rateView.context, gray)
    }

    fun setGreenDrawable(rateView: TextView) {
        rateView.background = ContextCompat.getDrawable(rateView.context, green)
    }

    fun setRedDrawable(rateView: TextView) {
        rateView.background = ContextCompat.getDrawable(rateView.context, red)
    }

    fun isStockNormal(optionModel: MOptionalModel): Boolean {
        // Models with stockType 3 are judged from quote data by StockUtil; all others need a
        // status equal to "L", so a missing status counts as not normal.
        if (optionModel.stockType == 3) {
            return StockUtil.isStockNormalByQuote(optionModel)
        } else {
            return optionModel.stock_status?.status == STOCK_STATUS_NORMAL
        }
    }

    /**
     * A null or empty status is not normal.
     */
    fun isStockNormal(status: String?): Boolean {
        if (TextUtils.isEmpty(status)) {
            return false
        }
        return status == STOCK_STATUS_NORMAL
    }

    /**
     * 根据现价与前价设置涨跌背景
     */
    fun setRateBackGround(curPrice: String?, prePrice: Float?, rateView: TextView) {
        // A missing current or previous price, or a previous price of zero, gives gray. Example:
        // current "10.5" against 10 leaves 0.5, so red; "9.8" leaves -0.2, so green. A non-numeric
        // current price throws from toFloat.
        if (curPrice.isNullOrEmpty() || prePrice == null || prePrice == 0F) {
            setGrayDrawable(rateView)
        } else {
            val curPriceValue = curPrice.toFloat() - prePrice
            if (curPriceValue > 0) {
                setRedDrawable(rateView)
            } else if (curPriceValue < 0) {
                setGreenDrawable(rateView)
            } else {
                setGrayDrawable(rateView)
            }
        }
    }
}
