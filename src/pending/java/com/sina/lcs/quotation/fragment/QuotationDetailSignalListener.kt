/*
 * Handles day-K signal responses for the detail fragment. It may schedule the DK notify popup,
 * then forwards the model's data to the chart and handicap fragments and updates the quote tip.
 * The popup is considered only when neither auto popup flag is set, showGuide() returns false,
 * showDKNotifyPop is true, the stock is not an index and isHsExchange is true.
 */
package com.sina.lcs.quotation.fragment

import android.text.TextUtils

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.lcs.stock_chart.DayKSignalPresenter
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.sina.lcs.stock_chart.util.PreferencesUtil

class QuotationDetailSignalListener(val detailFragment :QuotationDetailFragment) : DayKSignalPresenter.DayKSignalPresenterListener {
    override fun onRspData(model: DayKSignalModel?) {
        if(!detailFragment.autoShowDKTrendPop && !detailFragment.autoShowSignalPop) {
            if(!detailFragment.showGuide() && detailFragment.showDKNotifyPop && !detailFragment.isIndex() && detailFragment.stock.isHsExchange) {
                model?.run {
                    stock_trend?.run {
                        if (!TextUtils.isEmpty(this.is_show)) {
                            // The preference defaults to true, so the popup is scheduled unless
                            // false was stored under this key. The 200 ms postDelayed queues the
                            // runnable on the bottom bar's UI thread.
                            val isNeedShow = PreferencesUtil.get(detailFragment.activity, "show_dk_trend_pop", true) as Boolean
                            if (isNeedShow) {
                                detailFragment.view!!.run {
                                    val bottomBar = findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)
                                    bottomBar?.postDelayed(QuotationDetailDkNotifyRunnable(this@QuotationDetailSignalListener), 200)
                                }
                            }
                        }
                    }
                }
            }
        }
        // These updates run for any non-null model, whether or not the popup branch ran. Only the
        // first signal entry's count is shown.
        model?.run {
            detailFragment.chartFragment?.onRspMiracleBandData(magical_range)
            if(!signal.isNullOrEmpty()) {
                detailFragment.chartFragment?.showSignalMsg(signal!![0].count)
            }
            detailFragment.chartFragment?.onRspSignal(model)
            detailFragment.handicapFragment?.onRspSignal(model)
            detailFragment.quoteTipText = (optional_guidance)
            detailFragment.checkIsFocusTip()
        }
    }
}
