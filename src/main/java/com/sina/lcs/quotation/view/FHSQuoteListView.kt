/*
 * Defines the contract a presenter uses to drive a quote list screen: its loading, error and empty
 * states, full list data with a refresh flag, and targeted refreshes of single stocks or market
 * indexes. `isResume` lets the caller check whether the screen is resumed.
 */
package com.sina.lcs.quotation.view

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.mvp.IView

interface FHSQuoteListView : IView {
    fun showLoading()
    fun showError()
    fun showSimapleListData(t: QuotationListData?, isRefresh: Boolean)
    fun showEmpty()
    fun refreshStockList()
    fun refreshTopIndexes()
    fun refreshMarketIndex(marketIndexItem: MarketIndexItem)
    fun refreshStockQuotation(stock: Stock)

    fun resetViewState()

    fun isResume(): Boolean
}
