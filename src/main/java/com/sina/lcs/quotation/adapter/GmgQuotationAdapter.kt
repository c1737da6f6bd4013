/*
 * Supplies the ViewPager2 pages for one stock and picks each page's fragment from its tab title.
 * Index stocks get a single news tab; all others get four tabs. The item count comes from titles,
 * and init fills titles after isIndex is known.
 */
package com.sina.lcs.quotation.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.fragment.NewsWebViewFragment
import com.sina.lcs.quotation.fragment.ProductGGNewsFragment
import com.sina.lcs.quotation.fragment.ProductGmgNewsFragment
import com.sina.lcs.stock_chart.util.QuoteUtil

class GmgQuotationAdapter(activity: FragmentActivity, val stock: Stock) :FragmentStateAdapter(activity){
    var titles = listOf<String>()
    /**
     * Computed once from the market code when the adapter is built.
     */
    private var isIndex = QuoteUtil.getQuotationType(stock.marketCode).equals(QuotationType.INDEX)
    override fun getItemCount() = titles.size
    /**
     * First title: index stocks get a news fragment with the symbol in its arguments, others get
     * the list fragment with mode 0. Second title: the same list fragment with mode 1. Third and
     * fourth: web pages with the symbol, and for the fourth also the market, formatted into the
     * address. Any other title gives an empty Fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when(titles[position]) {
            "资讯" -> if(isIndex) {ProductGGNewsFragment().apply {
                arguments = Bundle().apply {
                    putString("STOCK_SYMBOL", stock.symbol)
                }
            }} else {ProductGmgNewsFragment.build(stock.market, stock.symbol, 0)}
            "公告" -> ProductGmgNewsFragment.build(stock.market, stock.symbol, 1)
            "财务" -> NewsWebViewFragment.build(String.format("https://finance.example/FE_vue_wap/stockRelated.html#/finance_HKUS?symbol=%s", stock.symbol))
            "资料" -> NewsWebViewFragment.build(String.format("https://h5.example/gmg/gmg-app-h5/index.html#/stock-info?market=%s&symbol=%s", stock.market, stock.symbol))
            else -> Fragment()
        }
    }

    /**
     * Runs after the property initializers above it, so isIndex is already set here.
     */
    init {
        titles = if(isIndex) listOf("资讯") else listOf("资讯", "公告", "财务", "资料")
    }
}
