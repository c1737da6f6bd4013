/*
 * Global-layout listener that runs once for a QuotationDetailFragment. On its first layout pass it
 * unregisters itself. It then creates a FixedWebView from the fragment view's context and stores
 * it in fragment.dkTrendWebView. Finally it applies the navigator's web protocol to that view and
 * loads the trend page for the current stock symbol.
 */
package com.sina.lcs.quotation.fragment

import android.view.ViewTreeObserver
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView
import com.pelrezo.framework.network.httpserver.UrlHelper

internal class DkTrendLayoutListener(private val fragment: QuotationDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.getView() != null) {
            val obs = fragment.getView()!!.getViewTreeObserver()
            if (obs != null) {
                // Removing itself first stops later layout passes from creating and loading
                // another web view.
                obs.removeOnGlobalLayoutListener(this)
            }
        }
        if (fragment.getView() != null && fragment.getView()!!.getContext() != null) {
            fragment.dkTrendWebView = FixedWebView(fragment.getView()!!.getContext()!!);
            QuotationHelper.getInstance().getNavigator().setWebProtocol(true, fragment.getActivity(), fragment.dkTrendWebView, null);
            val url = "http://trend.quotes.example/FE_vue_wap/trend.html#/trend?symbol=" + fragment.mViewModel.stock.symbol;
            fragment.dkTrendWebView!!.loadUrl(UrlHelper.buildUrl(url))
        }
    }
}
