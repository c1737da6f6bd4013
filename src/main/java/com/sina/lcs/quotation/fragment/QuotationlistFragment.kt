/*
 * Tab fragment that shows quotes for a Hong Kong or US market, chosen by the MarketType that
 * buildFragment stores in the arguments. initViewModel reads that type into a fragment-scoped
 * HkUsQuoteVm, so it must run before getDataBindingConfig or initView touch the lateinit view
 * model. initView wires the refresh controls and the adapter, and initData observes the view
 * model's LiveData. Each QuotationListData that arrives is flattened by updateData into the typed
 * rows the adapter renders. onResume and onPause report page visit and leave events per market.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.sina.lcs.aquote.viewmodel.HkUsQuoteVm
import com.sina.lcs.aquote.viewmodel.QuoteActivityViewModel
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FHSQuoteListAdapter2
import com.sina.lcs.quotation.databinding.LcsQuotationListFragmentBinding
import com.sina.lcs.quotation.item.FHSEmptyItem
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.pelrezo.framework.util.ToastUtil2

/**
 * Passes the market type through the arguments, so initViewModel reads it back even after the
 * fragment is recreated.
 */
fun buildFragment(marketType: MarketType) = QuotationlistFragment().apply {
    val bundle = Bundle()
    bundle.putSerializable(KEY_MARKET_TYPE, marketType)
    arguments = bundle
}

private const val KEY_MARKET_TYPE = "key_page_type"

class QuotationlistFragment : MvvmBaseFragment() {
    private lateinit var mBinding: LcsQuotationListFragmentBinding
    private lateinit var hkUsQuoteVm: HkUsQuoteVm
    private lateinit var quoteActivityViewModel: QuoteActivityViewModel
    private var quoteListAdapter: FHSQuoteListAdapter2? = null
    /**
     * These starting values are overwritten with the refresh layout's screen position once it has
     * been laid out.
     */
    private val locationOnScreen = intArrayOf(1000, 1000)
    /**
     * One list serves every update: updateData clears and refills it before handing it to the
     * adapter.
     */
    private var mutableList: MutableList<MultiItemEntity> = mutableListOf()

    /**
     * onResume starts this timer, and onPause reads it to report how long the tab was visited.
     */
    private val lcsTimeUtils= LcsTimeUtils()


    /**
     * This reads hkUsQuoteVm, so the lateinit access throws unless initViewModel has already
     * assigned it.
     */
    override fun getDataBindingConfig() =
        DataBindingConfig(R.layout.lcs_quotation_list_fragment, BR.vm, hkUsQuoteVm)

    /**
     * Keeps initData to one call per view; onDestroyView clears the flag, so a new view registers
     * observers bound to its own viewLifecycleOwner.
     */
    private var isInitData = false

    /**
     * Every observer is tied to viewLifecycleOwner and stops with the view; the closing
     * loadData(true) starts the first fetch, whose results arrive through these observers.
     */
    override fun initData() {
        isInitData = true
        hkUsQuoteVm.loadSuccessModel.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                ToastUtil2.onLoadSuccess()
            } else {
                ToastUtil2.onLoadFailed()
            }
        })

        // Only true ends the pull-to-refresh animation; false or null leave it as it is.
        hkUsQuoteVm.refreshFinishModel
            .observe(viewLifecycleOwner, object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    if (t == true) {
                        mBinding.refreshLayout.finishRefresh()
                    }
                }
            })

        hkUsQuoteVm.marketIndexModel.observe(viewLifecycleOwner,
            object : Observer<MarketIndexItem?> {
                override fun onChanged(t: MarketIndexItem?) {
                    // Updates the index in the adapter directly, without rebuilding the row list.
                    quoteListAdapter?.updateMarketIndex(t)
                }

            })

        hkUsQuoteVm.quoteDataVm.observe(viewLifecycleOwner, object : Observer<QuotationListData?> {
            override fun onChanged(t: QuotationListData?) {
                updateData(t)
            }
        })


        hkUsQuoteVm.loadData(true)
    }

    override fun initView() {
        mBinding = getBinding() as LcsQuotationListFragmentBinding

        mBinding.refreshLayout.setEnableLoadMore(false)
        // A manual pull sets floatAvRefresh on the activity-scoped view model before reloading, so
        // other users of that instance can react to it.
        mBinding.refreshLayout.setOnRefreshListener {
            quoteActivityViewModel.floatAvRefresh.value = true

            hkUsQuoteVm.loadData(true)
        }

        // Posted so the position is read after layout; the view is looked up again because it may
        // be gone by the time the runnable runs.
        mBinding.refreshLayout.post {
            if (view?.findViewById<View>(R.id.refreshLayout) != null) {
                view?.findViewById<LcsRefreshLayout>(R.id.refreshLayout)!!
                    .getLocationOnScreen(locationOnScreen)
            }
        }

        // The progress widget's retry reloads the same way but leaves floatAvRefresh alone.
        mBinding.progressWidget.setOnRefreshListener {
            hkUsQuoteVm.loadData(true)
        }

        // A new adapter is created for each view and bound to that view's lifecycle and market
        // type.
        quoteListAdapter = FHSQuoteListAdapter2(
            viewLifecycleOwner,
            hkUsQuoteVm, hkUsQuoteVm.marketType
        )
        mBinding.rc.adapter = quoteListAdapter
        mBinding.rc.layoutManager = LinearLayoutManager(context)
    }

    override fun initViewModel() {
        quoteActivityViewModel =
            getActivityScopeViewModel(QuoteActivityViewModel::class.java) as QuoteActivityViewModel
        // Missing arguments or a value that is not a MarketType fall back to HK.
        val marketType = arguments?.getSerializable(KEY_MARKET_TYPE).let {
            if (it is MarketType) {
                return@let it
            }
            return@let null
        } ?: MarketType.HK
        hkUsQuoteVm =
            getFragmentScopeViewModel(HkUsQuoteVm::class.java) as HkUsQuoteVm
        hkUsQuoteVm.marketType = marketType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Calls initData once after super has built the view; isInitData blocks a second call
        // until onDestroyView resets it.
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        if (!isInitData) {
            initData()
        }
        return onCreateView
    }


    /**
     * Does nothing when the fragment is detached or not visible. With showAnim it scrolls to the
     * top and calls the layout's autoRefresh after 100 ms; without it, it reloads directly with no
     * animation.
     */
    fun refreshWithAnim(showAnim: Boolean) {
        if (context == null || !isVisible) {
            return
        }
        if (showAnim) {
            requireView().findViewById<RecyclerView>(R.id.rc).scrollToPosition(0)
        }
        if (showAnim) {
            val refreshLayout: LcsRefreshLayout =
                requireView().findViewById<LcsRefreshLayout>(R.id.refreshLayout)
            refreshLayout.postDelayed(Runnable {
                requireView().findViewById<LcsRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }, 100)
        } else {
            hkUsQuoteVm.loadData(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isInitData = false
    }

    /**
     * Builds the flat row list. Example: groups A with two stocks and B empty give six rows: top
     * indexes, market index, A's header, A's two stocks with the second marked last, and the
     * trailing empty item.
     */
    fun updateData(t: QuotationListData?) {
        if (t == null) {
            return
        }
        try {
            if (!mutableList.isNullOrEmpty()) {
                mutableList.clear()
            }
            val fhsTopLevel1 = FHSTopLevel1()
            // Nothing is added when FHSTopLevel1's indexList is null.
            t!!.indexList.forEach {
                fhsTopLevel1.indexList?.add(it)
            }
            mutableList.add(fhsTopLevel1)

            val fhsLevel2 = FHSLevel2()
            // Any market other than US, including HK, gets isUs false.
            fhsLevel2.isUs = hkUsQuoteVm.marketType == MarketType.US
            fhsLevel2.marketIndexItem = t.marketIndexItem
            mutableList.add(fhsLevel2)

            t.stockListMap?.apply {
                keys.forEach {
                    // A group with a null or empty stock list is skipped entirely, header
                    // included.
                    val list = get(it) ?: return@forEach
                    if (list.isEmpty()) {
                        return@forEach
                    }

                    val fhsLevel0 = FHSLevel0(it)
                    mutableList.add(fhsLevel0)

                    list.forEachIndexed { index, stock ->
                        val fhsLevel1 = FHSLevel1(it.name, stock)
                        // Only a group's final stock is flagged, for example index 2 in a
                        // three-stock list.
                        fhsLevel1.isLastInGroup = index == list.size - 1
                        mutableList.add(fhsLevel1)
                    }
                }
            }

            mutableList.add(FHSEmptyItem())

            quoteListAdapter?.updateData(mutableList)
            // The empty or content state follows the adapter's count after the update, not whether
            // any stock groups arrived.
            if (quoteListAdapter?.itemCount == 0) {
                mBinding.progressWidget.showEmpty()
            } else {
                mBinding.progressWidget.showContent()
            }
        } catch (e: Exception) {
            mBinding.progressWidget.showError()
        }

    }

    /**
     * Reports a leave event carrying the time measured since startVisiting in onResume; HK uses
     * one event name and every other market uses the other.
     */
    override fun onPause() {
        super.onPause()

        if(hkUsQuoteVm.marketType == MarketType.HK){
            val pageLeaveEvent=PageLeaveEvent()
            pageLeaveEvent.setEventName("行情_港股tab离开")
            pageLeaveEvent.setVisitTime(lcsTimeUtils.getVisitStringTime())
            EventReporter.report(pageLeaveEvent)
        }else{
            val pageLeaveEvent=PageLeaveEvent()
            pageLeaveEvent.setEventName("行情_美股tab离开")
            pageLeaveEvent.setVisitTime(lcsTimeUtils.getVisitStringTime())
            EventReporter.report(pageLeaveEvent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts on every resume, so each leave event covers only the most recent
        // visit.
        lcsTimeUtils.startVisiting()
        if(hkUsQuoteVm.marketType == MarketType.HK){
            var pageVisitEvent=PageVisitEvent()
            pageVisitEvent.setEventName("行情_港股tab访问")
            EventReporter.report(pageVisitEvent)
        }else{
            var pageVisitEvent=PageVisitEvent()
            pageVisitEvent.setEventName("行情_美股tab访问")
            EventReporter.report(pageVisitEvent)
        }
    }
}
