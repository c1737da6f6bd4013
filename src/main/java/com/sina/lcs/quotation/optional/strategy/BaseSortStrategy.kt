/*
 * Base for the period-based sort strategies. onSort stores the row's views and model in public
 * fields, calls the subclass's setSelfRate, and then fills the rate, price and change views.
 * getSortTag selects the baseline close from stock_status, and the rate is computed locally
 * against that baseline. Every onSort overwrites the fields, so an instance holds only the last
 * row rendered.
 */
package com.sina.lcs.quotation.optional.strategy

import android.text.TextUtils
import android.widget.TextView

import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.model.MOptionalModel

/**
 *@describe 列表排序策略
 */
abstract class BaseSortStrategy : RateSortStrategy {

    /**
     * These four fields are assigned by onSort before setSelfRate runs and stay null until the
     * first onSort.
     */
    var priceView: TextView? = null
    var limitView: TextView? = null
    var rateView: TextView? = null
    var optionModel: MOptionalModel? = null

    abstract fun getSortTag(): String
    abstract fun setSelfRate()

    private fun getPrePrice(): Float {
        if (optionModel?.stock_status == null) {
            return 0F
        }
        // The tag must match one of these three strings exactly; any other tag uses cur_price as
        // the baseline, so getStockRadio then yields 0.00%.
        when (getSortTag()) {
            "近一周"-> return optionModel?.stock_status?.w_close ?: 0F
            "近一月"-> return optionModel?.stock_status?.m_close ?: 0F
            "近一年"-> return optionModel?.stock_status?.y_close ?: 0F
            else -> return optionModel?.cur_price?.toFloat() ?: 0F
        }
    }

    /**
     * 本地计算点涨停涨跌幅
     */
    private fun getStockRadio(): String {
        if (optionModel?.stock_status == null) {
            return "--"
        }
        var pre_Price: Float = getPrePrice()
        if (pre_Price == 0f) {
            return "--"
        }

        var cur_price = optionModel?.cur_price
        if (TextUtils.isEmpty(cur_price)) {
            return "--"
        }

        val curPriceValue: Float
        try {
            curPriceValue = cur_price?.toFloat()!!
        } catch (e: Exception) {
            return "--"
        }
        // Example for the month tag: cur_price "11.0" and m_close 10.0 give (11 − 10) / 10 = 0.1,
        // which becomes "10.00%" and then "+10.00%". A negative ratio keeps its own minus sign,
        // and zero gets no sign.
        val stockRadio = (curPriceValue - pre_Price) / pre_Price

        var result = String.format("%.2f", stockRadio * 100) + "%"
        if (stockRadio > 0) {
            result = "+" + result
        }

        return result
    }

    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {

        this.priceView = priceView
        this.limitView = limitView
        this.rateView = rateView
        this.optionModel = model

        // Runs after the fields are assigned, because subclasses read optionModel inside
        // setSelfRate.
        setSelfRate()

        val symbol = "=====symbol=" + model.symbol + "===="
        val cur_price = "=====cur_price=" + model.cur_price + "===="

        //数据异常
        if (TextUtils.isEmpty(model.drift_rate) || TextUtils.isEmpty(model.cur_price)) {
            limitView.text = "--"
            priceView.text = "--"
            rateView.text = RateSortHelper.getStockStatusText(model)
            QuoteUtil.setStockColor(limitView, 0f)
            QuoteUtil.setStockColor(priceView, 0f)
            RateSortHelper.setGrayDrawable(rateView)
            return
        }

        // && binds tighter than ||, so the normal branch runs when there is no stock_status but a
        // price exists, or when RateSortHelper.isStockNormal accepts the model.
        if (model.stock_status == null && !TextUtils.isEmpty(model.cur_price) || RateSortHelper.isStockNormal(model)) {
            // 正常交易
            rateView.text = getStockRadio()
            priceView.text = model.cur_price
            limitView.text = model.drift_date

            val preClose = getPrePrice()
            RateSortHelper.setRateBackGround(model.cur_price, preClose, rateView)
            QuoteUtil.setStockColor(limitView, model.drift_rate.toFloat())
            QuoteUtil.setStockColor(priceView, model.drift_rate.toFloat())

        } else {
            // 停牌
            RateSortHelper.setGrayDrawable(rateView)
            QuoteUtil.setStockColor(limitView, 0f)
            QuoteUtil.setStockColor(priceView, 0f)
            rateView.text = RateSortHelper.getStockStatusText(model)
            priceView.text = model.cur_price ?: "--"
            limitView.text = model.drift_date ?: "--"
        }
    }

    /**
     * 周/月/年 前复收标准展示涨跌额
     */
    fun setLimitView(cur_price: String?, preClose: Float) {
        // Shows the absolute change against the period baseline; for example, "11.0" and 10.0 give
        // "1.00". An empty price or a non-positive baseline shows "--".
        if (!TextUtils.isEmpty(cur_price) && preClose > 0) {
            limitView?.text = String.format("%.2f", cur_price!!.toFloat() - preClose)
        } else {
            limitView?.text = "--"
        }
    }

}
