/*
 * Builds the ViewPager2 pages of a stock's detail tabs. The titles list decides both the page
 * count and which fragment createFragment builds at each position. The init block keeps five tabs
 * when the stock's quotation type is INDIVIDUAL and a single news tab otherwise. Each page gets
 * the stock's symbol either through BundleHelper.obtainArg or through a plain Bundle for router
 * and web pages. A title with no matching branch yields an empty Fragment.
 */
package com.sina.lcs.quotation.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.fragment.BaseWebViewFragmentCreator
import com.sina.lcs.quotation.fragment.ProductAnnouncementFragment
import com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment
import com.sina.lcs.quotation.fragment.ProductF10Fragment
import com.sina.lcs.quotation.fragment.ProductFundsFragment
import com.sina.lcs.quotation.fragment.ProductNewsFragment
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.stock_chart.util.QuoteUtil

class HsQuotationAdapter(activity: FragmentActivity, val stock: Stock) : FragmentStateAdapter(activity){
    /**
     * The defaults are replaced in init, so the adapter starts with the list chosen there.
     */
    var titles = listOf("资讯", "观点")
    var isAStock = false

    init {
        // Comparing by identity works here because QuotationType values are compared as enum
        // constants.
        isAStock =
            QuoteUtil.getQuotationType(stock.marketCode) === QuotationType.INDIVIDUAL
        titles = if (isAStock) listOf("亮点", "论点", "资金", "研报", "公告")
        else listOf("资讯")
    }

    override fun createFragment(position: Int): Fragment {
        // Position indexes titles directly, so a position at or past titles.size throws.
        return when (titles[position]) {
            "资讯" -> ProductNewsFragment().apply {
                arguments = BundleHelper.obtainArg("" ,"STOCK_SYMBOL", stock.symbol)
            }
            "动态" -> {
                val fragment = ARouter.getInstance()
                        .build("/news/stock/dynamic")
                        .navigation()
                (fragment as? Fragment ?: Fragment()).apply {
                    arguments = BundleHelper.obtainArg("" ,"STOCK_SYMBOL", stock.symbol)
                }
            }
            "简况" -> ProductF10Fragment().apply {
                arguments = BundleHelper.obtainArg("" ,"STOCK_NAME", stock.name, "STOCK_SYMBOL", stock.symbol)
            }
            "资金" -> ProductFundsFragment().apply {
                arguments = BundleHelper.obtainArg("" ,"STOCK_SYMBOL", stock.symbol)
            }
            "公告" -> {
                // A股才有此tab
                if (isAStock)
                    // With the titles set in init, "公告" appears only for A stocks. The
                    // ProductAnnouncementFragment branch is therefore reached only after titles is
                    // reassigned.
                    ProductAnnouncementV2Fragment().apply {
                        arguments = BundleHelper.obtainArg("" ,"STOCK_SYMBOL", stock.symbol)
                    }
                else
                    ProductAnnouncementFragment().apply {
                        arguments = BundleHelper.obtainArg("" ,"STOCK_SYMBOL", stock.symbol)
                    }
            }
            "研报" -> BaseWebViewFragmentCreator.create("http://h5.quote.example/FE_vue_wap/stockRelated.html#/report?symbol=${stock.symbol}", true)
            "论点" -> ARouter.getInstance()
                    .build("/library/discover/fragment/arguments")
                    .navigation().let { fragment ->
                        val bundle = Bundle()
                        bundle.putString("symbol", stock.symbol)
                        // A null router result falls back to an empty Fragment. A non-null result
                        // must be a Fragment, or this cast throws.
                        val content = (fragment ?: Fragment()) as Fragment
                        content.arguments = bundle

                        content
                    }
            "亮点" -> BaseWebViewFragmentCreator.create().apply {
                // Assigning a new Bundle replaces any arguments that create() may have set,
                // leaving only the url and the immediate-load flag.
                arguments = Bundle().apply {
                    putString(
                        "url",
                        "http://h5.quote.example/FE_vue_wap/stockRelated.html#/index?symbol=${stock.symbol}"
                    )
                    putBoolean("immediatelyLoadUrl", true)
                }
            }
            else -> Fragment()
        }
    }

    override fun getItemCount(): Int {
        // The page count always follows the current titles list.
        return titles.size
    }
}
