/*
 * Shows the balances of four connect channels in header views above a tabbed pager that holds two
 * HSTQuotelistFragment pages, one for HGT and one for SGT. onViewCreated calls initView. initView
 * attaches the pager and indicator and then asks HgtListDataVm for the balances. The hgtListModel
 * observer set in initData fills the headers and shows the content. The progressModel observer
 * switches the ProgressLayout between its progress, content and error states.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.sina.lcs.aquote.viewmodel.HgtListDataVm
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.widget.HGTHeaderView
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.indicator.TabIndicator

class HgtListFragment : MvvmBaseFragment() {
    private var hgtMainPagerAdapter: CommonPagerAdapter? = null
    /**
     * Titles are in the same order as fragments: HGT first, SGT second.
     */
    private val page_titles = listOf("沪股通", "深股通")
    /**
     * A new pair of pages is built for each instance of this fragment.
     */
    private var fragments = listOf<Fragment>(
            buildHSTFragment(HGT),
            buildHSTFragment(SGT)
    )

    override fun getDataBindingConfig(): DataBindingConfig {
        // The !! throws if initViewModel has not yet set listDataVm.
        return listDataVm?.let { DataBindingConfig(R.layout.lcs_quotation_layout_quote_hgt, BR.vm, it) }!!
    }

    override fun initData() {
        // Only "loading", "success" and "error" change the widget; any other value is ignored.
        listDataVm?.progressModel?.observe(viewLifecycleOwner, Observer<String> {
            if (it.equals("loading"))
                requireView().findViewById<com.sina.lcs.quotation.widget.ProgressLayout>(R.id.progress_widget).showProgress()
            else if (it.equals("success"))
                requireView().findViewById<com.sina.lcs.quotation.widget.ProgressLayout>(R.id.progress_widget).showContent()
            else if (it.equals("error"))
                requireView().findViewById<com.sina.lcs.quotation.widget.ProgressLayout>(R.id.progress_widget).showError()
        })
        // The headers are filled as follows: sgtView gets gst, ggthView gets ggt and ggtsView gets
        // sgt. Only the HGT header gets a click handler, which opens a detail page with the fixed
        // code and title given below.
        listDataVm?.hgtListModel?.observe(viewLifecycleOwner, Observer<HgtListHeaderItem> {

            requireView().findViewById<HGTHeaderView>(R.id.hgtView).setData("", "沪股通", it.hgt)
            requireView().findViewById<HGTHeaderView>(R.id.hgtView).setOnClickListener {
                StockDetailNavHelper.startStockDetailActivity(activity, "sh000159", "沪股通")
            }
            requireView().findViewById<HGTHeaderView>(R.id.sgtView).setData("", "深股通", it.gst)
            requireView().findViewById<HGTHeaderView>(R.id.ggthView).setData("", "港股通(沪)", it.ggt)
            requireView().findViewById<HGTHeaderView>(R.id.ggtsView).setData("", "港股通(深)", it.sgt)
            // Shows content whenever data arrives, whatever progressModel last said.
            requireView().findViewById<com.sina.lcs.quotation.widget.ProgressLayout>(R.id.progress_widget).showContent()
        });

    }

    override fun initView() {
        // Uses childFragmentManager, so the pages belong to this fragment rather than to the
        // activity.
        hgtMainPagerAdapter = CommonPagerAdapter(childFragmentManager, fragments, page_titles)
        requireView().findViewById<ViewPager>(R.id.mViewPager)?.let {
            it.adapter = hgtMainPagerAdapter
        }
        requireView().findViewById<TabIndicator>(R.id.mIndicator)?.let {
            it.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.mViewPager))
        }

        // The request starts after the views are attached; its result comes back through
        // hgtListModel.
        listDataVm?.requsetMarketBalance()
    }

    private var listDataVm: HgtListDataVm? = null
    override fun initViewModel() {
        listDataVm = getFragmentScopeViewModel(HgtListDataVm::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}

/**
 * The Stock Connect page: the four connect channels' balances above the HGT and SGT stock lists.
 */
fun buildHGTFragment() = HgtListFragment()
