/*
 * Applies common stock info updates from GlobalCommonStockCache to the detail fragment, but only
 * when the update's market and instrument match the fragment's, as compared by
 * TextEqualsIgnoreCases. A match refreshes the title, converts the info into the fragment's aquote
 * and copies it into the fragment's stock. The data is then pushed to the pankou popup, the bottom
 * bar, the color listeners and the handicap and chart fragments. A non-matching update changes
 * nothing, and update returns true in both cases.
 */
package com.sina.lcs.quotation.fragment

import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import com.sina.lcs.utils.TextEqualsIgnoreCases

class QuotationDetailStockInfoObserver(s1:String?, s2:String?,val detailFragment: QuotationDetailFragment) : GlobalCommonStockCache.CommonStockInfoObserver(s1, s2) {
    override fun update(s: String?, instrument: String?, info:MCommonStockInfo?): Boolean {
        if(TextEqualsIgnoreCases.equals(detailFragment.marketOfInstrument, s) && TextEqualsIgnoreCases.equals(instrument, detailFragment.instrument)) {
            detailFragment.setTitle(info?.getInstrumentName())
            detailFragment.aquote = ConvertDataHelper.convertToAQuote(info)
            // quoteId is the fragment's market string joined directly to the instrument, e.g.
            // market "A" and instrument "123" give "A123".
            detailFragment.aquote?.quoteId = (detailFragment.marketOfInstrument + instrument)
            ConvertDataHelper.setValuesForStock(detailFragment.stock, info)
            detailFragment.setSymbol(detailFragment.stock.symbol)
            // The popup is created only when pankouPop is null. setData is then called twice:
            // first with the aquote, then with the stock after info is copied into it again.
            detailFragment.pankouPop ?: detailFragment.initPankouPop()
            detailFragment.pankouPop?.setData(detailFragment.aquote)
            detailFragment.pankouPop?.setData(ConvertDataHelper.setValuesForStock(detailFragment.stock, info))
            // The view is asserted non-null, so a match that arrives after the fragment's view is
            // gone throws here.
            detailFragment.view!!.run {
                val bottomBar = findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)
                bottomBar?.apply {
                    setStockName(detailFragment.aquote?.quoteName)
                }
            }
            detailFragment.aquote?.run {
                for (listener in detailFragment.quotationColorChangeListeners) {
                    // Each listener gets exactly one color from comparing LsPri with PreClPri,
                    // e.g. 10.5 against 10.0 gives COLOR_RISE and equal values give COLOR_EQUAL.
                    if (this.LsPri > this.PreClPri) {
                        listener.onChange(ColorValue.COLOR_RISE)
                    } else if (this.LsPri < this.PreClPri) {
                        listener.onChange(ColorValue.COLOR_FALL)
                    } else {
                        listener.onChange(ColorValue.COLOR_EQUAL)
                    }
                }
            }
            detailFragment.handicapFragment?.onRtnDynaQuotation(detailFragment.aquote, detailFragment.stock.dynaQuotation, detailFragment.stock.statistics)
            detailFragment.chartFragment?.onRtnDyna(info)
        }
        return true
    }
}
