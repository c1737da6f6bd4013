/*
 * Declares the IView contract for a page with loading, error and empty states and an
 * HgtListHeaderItem header.
 */
package com.sina.lcs.quotation.view

import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.IView

interface HgtListPageView: IView {

    fun showLoading()

    fun showError()

    fun showEmpty()

    fun setHeaderView(item:HgtListHeaderItem)
}
