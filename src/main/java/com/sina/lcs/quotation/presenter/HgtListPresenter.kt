/*
 * Fetches the market balance header for the list page, shows loading first, then passes the
 * result's `data` to the view, or shows the error view if the request fails. The request is tied
 * to `lifecycleOwner` through AutoDispose, so it is disposed with the page.
 */
package com.sina.lcs.quotation.presenter

import androidx.lifecycle.LifecycleOwner

import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.model.HgtListDataModel
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.view.HgtListPageView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HgtListPresenter(model: HgtListDataModel, view: HgtListPageView, private val lifecycleOwner: LifecycleOwner) : BaseFragmentPresenter<HgtListDataModel, HgtListPageView>(model, view){

    fun getMarketBalance() {
        view.showLoading()
        // AndroidLifecycleScopeProvider.from disposes at the lifecycle event opposite the one
        // current when subscribing, for example on onPause when subscribed during onResume.
        model.requsetMarketBalance().`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe(object : Observer<FdResult<HgtListHeaderItem>> {
            override fun onError(e: Throwable) {
                view.showError()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: FdResult<HgtListHeaderItem>) {
                view.setHeaderView(t.data!!)
            }

            override fun onComplete() {
            }
        })

    }
}
