/*
 * Lists plate stock changes page by page, with pull-to-refresh and load-more, backed by
 * StockChangeVm. initViewModel must supply the view model before getDataBindingConfig and initData
 * use it. onViewCreated runs initView, which builds the adapter, attaches the listeners and loads
 * page 1. loadData records isRefresh and page, then asks the view model. Two LiveData observers
 * read that shared state: one replaces or appends rows, the other finishes the refresh or
 * load-more animation.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.adapter.HandicapChangePlateAdapter
import com.sina.lcs.aquote.logic.QuoteLogic
import com.sina.lcs.aquote.viewmodel.StockChangeVm
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout

class PlateStockChangeFragment: MvvmBaseFragment() {


    /**
     * Obtained in initViewModel, and every call on it is null-safe except getDataBindingConfig.
     */
    private var stockChangeVm: StockChangeVm? = null

    //是否是下拉刷新
    private var isRefresh:Boolean = false

    private var logic: QuoteLogic? = null

    private var adapter: HandicapChangePlateAdapter? = null

    /**
     * The page is 1-based; refresh resets it to 1 and load-more increments it first, so a refresh
     * followed by two load-mores requests pages 1, 2 and 3.
     */
    private var page: Int = 1

    /**
     * Page size sent with every request.
     */
    private val num = 20

    /**
     * The retry button shows the progress state, then reloads from page 1.
     */
    private fun initProgressWidget(){
        view?.findViewById<ProgressLayout>(R.id.progress_layout)?.let { it ->
            it.findViewById<View>(R.id.tv_refresh)?.setOnClickListener {
                view?.findViewById<ProgressLayout>(R.id.progress_layout)?.showProgress()
                loadData(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun loadData(isRefresh : Boolean){
        // Stored so that the singleModel observer knows whether to replace or append the arriving
        // rows.
        this.isRefresh = isRefresh
        if(isRefresh){
            page = 1
        }else{
            page++
        }

        stockChangeVm?.getStockMarket(1, page, num)
    }

    private fun setRefreshing(refreshing: Boolean) {
        view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.let {
            it.finishRefresh(refreshing)
        }
    }

    /**
     * Shows the list when the adapter has rows; with no adapter or zero rows it shows the empty
     * state with its text.
     */
    private fun showContent() {
        setRefreshing(true)
        if (adapter != null && adapter?.itemCount != 0) {
            view?.findViewById<ProgressLayout>(R.id.progress_layout)?.let {
                it.showContent()
            }
        } else {
            view?.findViewById<ProgressLayout>(R.id.progress_layout)?.let {
                it.showEmpty()
            }
            view?.findViewById<ProgressLayout>(R.id.progress_layout)?.let {
                it.setEmptyText("暂无数据")
            }
        }
    }

    /**
     * Delegates to the adapter and does nothing before initView has created it.
     */
    fun formatUDR(udr: String, tv_udr: TextView, flag: Boolean) {
        adapter?.formatUDR(udr, tv_udr, flag)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The !! throws if initViewModel has not assigned stockChangeVm yet.
        return DataBindingConfig(R.layout.lcs_quotation_single_stock_recyclerview, BR.vm, stockChangeVm!!)
    }

    override fun initData() {
        stockChangeVm?.isRefreshFinish?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // Ends the gesture that started the request; view!! throws if the signal arrives
                // while no view exists.
                if(isRefresh){
                    view!!.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                }else{
                    // After a load-more finishes, steps page back by one but never below 1, so the
                    // next load-more asks for that page number again.
                    if (page > 1) page--
                    view!!.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }
            }
        })

        stockChangeVm?.singleModel?.observe(this, object: Observer<SinglePlateModel?>{
            override fun onChanged(result: SinglePlateModel?) {
                // A null result is ignored, leaving the list and the refresh state unchanged.
                if(result == null)return

                // On refresh the rows replace the list; on load-more they are appended.
                var data = result.plate_changes.data
                if (isRefresh) {
                    adapter?.setData(data)
                } else {
                    adapter?.addData(data)
                }
                // No more data is flagged when the returned page equals the total, for example
                // page 3 of 3, and cleared otherwise so load-more works again after a refresh.
                if(result.plate_changes.page == result.plate_changes.pages){
                    view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.let {
                        it.setNoMoreData(true)
                    }
                }else{
                    view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.let {
                        it.setNoMoreData(false)
                    }
                }
                // Runs after every non-null result, choosing the content or the empty state from
                // the adapter's new row count.
                showContent()
            }
        })

    }

    override fun initView() {
        initProgressWidget()
        logic = QuoteLogic()
        // arguments!! requires a bundle, but the "chartsBean" entry itself may be absent.
        var chartsBean = arguments!!.getParcelable<NHSStockModel.ChartsBean>("chartsBean")
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }
        // The previous close price is passed to the adapter, or -1.0 when no chart bean was
        // supplied.
        adapter = HandicapChangePlateAdapter(chartsBean?.run {pre_close_price} ?: -1.0)
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.adapter = adapter
        }

        // The first request goes out before the refresh listeners are attached.
        loadData(true)

        view?.findViewById<LcsRefreshLayout>(R.id.smartRefreshLayout)?.let {
            it.setOnRefreshListener{
                loadData(true)
            }
            it.setOnLoadMoreListener{
                loadData(false)
            }
        }
    }


    override fun initViewModel() {
        // Scoped to this fragment, so the view model lives only as long as the fragment does.
        stockChangeVm = getFragmentScopeViewModel(StockChangeVm::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the superclass has set the view, so the findViewById lookups in initView
        // can resolve.
        initView()
    }

    /**
     * Updates the comparison price used by the adapter, and does nothing before initView has
     * created it.
     */
    fun setComparePriceAndData(comparePrice: Double) {
        adapter?.setComparePrice(comparePrice)
    }
}
