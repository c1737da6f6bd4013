/*
 * Lists one market's stocks grouped by industry, from a market code passed in the fragment
 * arguments. loadData marks progress as "loading" and asks FhsQuoteListVm.getStockList for data.
 * On success it puts the result into quotationListModel, and on failure it sets progress to
 * "error". The quotationListModel observer flattens the result into items, a list the adapter
 * shares, and switches the progress widget to content or empty. getDataBindingConfig needs
 * fhsQuoteListVm to be set, so initViewModel must run before it.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.sina.lcs.aquote.viewmodel.FhsQuoteListVm
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.buildListDetaiIntent
import com.sina.lcs.quotation.databinding.LcsQuotationFragmentQuoteHstBinding
import com.sina.lcs.quotation.adapter.HSTQuoteListAdapter
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.util.StockDetailNavHelper

/**
 * Stores the market code, HGT or SGT, under KEY_MARKET for the market property to read.
 */
fun buildHSTFragment(market: String): HSTQuotelistFragment {
    val fragment = HSTQuotelistFragment()
    val bundle = Bundle()
        bundle.putString(KEY_MARKET, market)
    fragment.arguments = bundle
    return fragment
}

private const val KEY_MARKET:String = "key_page"

/**
 * Market codes passed to getStockList; HGT is also the fallback when no argument is set.
 */
const val HGT = "SH"

const val SGT = "SZ"

/**
 * The stocks of one Stock Connect market (HGT for Shanghai, SGT for Shenzhen) by industry: a
 * header for each industry, its stocks, then a row that opens the industry's full list. A stock
 * opens its detail page.
 */
class HSTQuotelistFragment : MvvmBaseFragment() {
    private var fhsQuoteListVm: FhsQuoteListVm? = null
    private var adapter: HSTQuoteListAdapter? = null
    /**
     * The adapter holds this same list; updateData changes it in place, so it must never be
     * reassigned.
     */
    private val items: MutableList<MultiItemEntity> = mutableListOf()

    /**
     * Read from the arguments on every access and falls back to HGT when missing.
     */
    private val market: String
        get() = arguments?.getString(KEY_MARKET) ?: HGT

    override fun initViewModel() {
        fhsQuoteListVm = getFragmentScopeViewModel(FhsQuoteListVm::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_quotation_fragment_quote_hst, BR.vm, fhsQuoteListVm!!)
    }

    override fun initView() {
        val binding = binding as LcsQuotationFragmentQuoteHstBinding
        binding.rc.layoutManager = LinearLayoutManager(context)
        val listAdapter = HSTQuoteListAdapter(items, binding.rc)
        listAdapter.itemClickListener = { stock -> StockDetailNavHelper.startStockDetailActivity(activity, stock) }
        listAdapter.titleClickListener = { industry -> activity?.let { startActivity(buildListDetaiIntent(industry, it)) } }
        binding.rc.adapter = listAdapter
        adapter = listAdapter
        // A refresh from the progress widget reruns the same load.
        binding.progressWidget.setOnRefreshListener { loadData() }
    }

    override fun initData() {
        // Only "loading" and "error" are handled here; content and empty states are set by
        // updateData.
        fhsQuoteListVm?.progressModel?.observe(viewLifecycleOwner, Observer<String?> {
            val binding = binding as LcsQuotationFragmentQuoteHstBinding
            when (it) {
                "loading" -> binding.progressWidget.showProgress()
                "error" -> binding.progressWidget.showError()
            }
        })
        fhsQuoteListVm?.quotationListModel?.observe(viewLifecycleOwner, Observer<QuotationListData?> { updateData(it) })
        loadData()
    }

    private fun loadData() {
        val vm = fhsQuoteListVm ?: return
        vm.progressModel.value = "loading"
        // If getStockList returns null, no request runs and the widget stays on loading.
        vm.getStockList(market)?.subscribe({ vm.quotationListModel.value = it }, { vm.progressModel.value = "error" })
    }

    /**
     * Example: industry A with stocks s1 and s2 and industry B with none yields FHSLevel0(A),
     * FHSLevel1(s1), FHSLevel1(s2, last), FHSLevel2(A); B is skipped. Null data leaves the list
     * empty and shows the empty state.
     */
    private fun updateData(data: QuotationListData?) {
        val binding = binding as LcsQuotationFragmentQuoteHstBinding
        items.clear()
        data?.stockListMap?.forEach { (industry, stocks) ->
            if (stocks.isEmpty()) return@forEach
            items.add(FHSLevel0(industry))
            stocks.forEachIndexed { index, stock ->
                val level1 = FHSLevel1(industry.name, stock)
                // Marks only the final stock of each industry.
                level1.isLastInGroup = index == stocks.size - 1
                items.add(level1)
            }
            items.add(FHSLevel2(industry))
        }
        adapter?.notifyDataSetChanged()
        if (items.isEmpty()) binding.progressWidget.showEmpty() else binding.progressWidget.showContent()
    }
}
