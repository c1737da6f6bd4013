/*
 * Declares the IView contract for a stock list screen's states, refreshing and sorting.
 */
package com.sina.lcs.quotation.view

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.mvp.IView
import com.sina.lcs.quotation.util.QuoteSortType

interface FhsQuoteListDetailView :IView{

    fun showError()

    fun showEmpty()

    fun showContent()

    fun showProgress()

    fun finishRefreshing()

    fun dynamicUpdate()

    /**
     * Accepts null as well as a list of Stock.
     */
    fun refreshStockList(t:List<Stock>?)

    fun updateViewPageFragmentTitleBarState(quoteSortType: QuoteSortType )

    fun resetViewState()
}
