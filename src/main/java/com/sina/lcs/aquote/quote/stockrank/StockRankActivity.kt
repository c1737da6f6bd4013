/*
 * Shows a paged stock ranking list for the rank type and subtype passed in the launching intent.
 * onCreate reads the extras, wraps the list adapter in a load-more adapter, hooks up
 * pull-to-refresh and then observes two LiveData values of StockRankVm. Each request goes through
 * loadData, which sets page and isRefresh before asking the view model for num rows. The stockList
 * observer replaces or appends rows depending on isRefresh, and the refreshFinsh observer may step
 * page back. onResume starts the first load only while the adapter is still empty.
 */
package com.sina.lcs.aquote.quote.stockrank

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.viewholder.StockRankVH
import com.sina.lcs.aquote.viewmodel.StockRankVm
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.model.AllStockRankRsult
import com.sina.lcs.quotation.model.NPageStockModel

import io.reactivex.subscribers.DisposableSubscriber

import kotlinx.android.synthetic.main.quote_activity_stock_rank_new.*

@NBSInstrumented
class StockRankActivity : MvvmBaseActivity() ,LoadMoreCombinationFcAdapter.OnLoadMoreListener,OnRefreshListener {

    // Rows requested per page.
    private val num: Int = 20
    // Page number, starting at 1; loadData changes it before each request.
    private var page = 1
    private var rank_type = 0
    private var rank_subtype = 0
    // Records whether the request in flight is a refresh, so the observers know whether to replace
    // or append rows and whether to roll back page.
    private var isRefresh = false
    private lateinit var mRecordTitle:String
    private lateinit var mTitle:String
    // Column header texts from the intent; a missing or empty entry hides both the header and that
    // column in the rows.
    private lateinit var mTypeNames: Array<String>

    private var stockRankVm: StockRankVm? = null
    private var adapter = HSRankItemAdapter(this)
    private var loadMoreCombinationFcAdapter: LoadMoreCombinationFcAdapter<*>? = null
    private var subscriber: DisposableSubscriber<AResult<AllStockRankRsult>>? = null

    companion object {
        const val RANK_TYPE: String = "rank_type"
        const val TITLE: String = "title"
        const val RANK_SUBTYPE: String = "rank_subtype"
        const val RANK_TYPES: String = "rank_types"
        const val RECORD_TITLE = "record_title"
    }

    // initView, initData and onResume read the lateinit fields set here, so this must run before
    // them in onCreate.
    private fun initIntent(){
        if (intent != null){
            rank_type = intent.getIntExtra(RANK_TYPE, 0)
            rank_subtype = intent.getIntExtra(RANK_SUBTYPE, 0)
            mTypeNames = intent.getStringArrayExtra(RANK_TYPES)
            mTitle = intent.getStringExtra(TITLE)
            mRecordTitle = intent.getStringExtra(RECORD_TITLE)
        }
    }

    private fun initProgressWidget(){
        // The retry button in the progress widget shows the spinner again and reloads from page 1.
        progress_widget.findViewById<View>(R.id.tv_refresh).setOnClickListener {
            progress_widget.showProgress()
            loadData(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initToolBar(){
        common_toolbar?.setNavigationOnClickListener{
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        common_toolbar_title?.text = mTitle
    }

    private fun initView(){
        val layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager

        adapter.setCallBack(object :HSRankItemAdapter.HSRankItemClickCallBack{
            override fun onItemClick(symbol: String?, stockName: String?) {
                //股票排行二级页 个股点击事件
                if(rank_type == 512){
                    // Only rank type 512 sends a click report; other types do nothing on item
                    // click.
                    val reportEvent: ReportEvent = ReportEvent()
                    reportEvent.setEventName("行情_科创_科创行情_个股")
                    reportEvent.setSymbol(symbol)
                    reportEvent.setStockName(stockName)
                    EventReporter.reportClick(reportEvent)
                }
            }
        })

        // The wrapper adds the load-more footer around the rank adapter and calls back onLoadMore,
        // which is how paging happens.
        loadMoreCombinationFcAdapter = LoadMoreCombinationFcAdapter<Any>(this, adapter)
        loadMoreCombinationFcAdapter!!.setOnLoadMoreListener(this)

        recycler_view.adapter = loadMoreCombinationFcAdapter
        // Pull-to-refresh calls onRefresh, which reloads page 1.
        swipe_container_view.setOnRefreshListener(this)

        initProgressWidget()
        // Needs mTypeNames, so initIntent has to have run first.
        setTypeNames(mTypeNames)
        initToolBar()
    }

    // A refresh resets page to 1, and a load-more advances it first, so from page 3 the next
    // request asks for page 4.
    private fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        stockRankVm?.getStockRankList(rank_type,rank_subtype,page,num)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        loadData(true)
    }

    override fun onLoadMore() {
        loadData(false)
    }

    // The flag from refreshFinsh is passed straight to the refresh layout, ending its refresh
    // animation.
    private fun setRefreshing(refreshing: Boolean) {
        if (swipe_container_view != null) {
            swipe_container_view.finishRefresh(refreshing)
        }
    }

    private fun setTypeName(tv:TextView, param:String?){
        if (TextUtils.isEmpty(param)){
            tv.visibility = View.GONE
        }else{
            tv.visibility = View.VISIBLE
            tv.text = param
        }
    }

    // getOrNull turns a short array into nulls, so with two names tv_rate is hidden.
    private fun setTypeNames(params:Array<String>) {
        setTypeName(tv_price, params.getOrNull(0))
        setTypeName(tv_percent, params.getOrNull(1))
        setTypeName(tv_rate, params.getOrNull(2))

    }

    private fun showContent() {
        // With no rows after a load, the empty state text is shown in place of the list.
        if (adapter.itemCount == 0) {
            progress_widget.showEmpty()
            progress_widget.setEmptyText("暂无数据")
        } else {
            progress_widget.showContent()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Uses the view model that initViewModel has already assigned.
        return DataBindingConfig(R.layout.quote_activity_stock_rank_new,BR.vm,stockRankVm!!)
    }

    fun initData() {
        stockRankVm?.refreshFinsh?.observe(this,Observer{
            // When a load-more emits false, page is stepped back, so after a failed request for
            // page 4 the next onLoadMore asks for page 4 again.
            if (!it && !isRefresh) page--
            setRefreshing(it)
        })

        stockRankVm?.stockList?.observe(this,Observer{
            // Picks, out of the response, the list that matches this screen's rank type and
            // subtype.
            val selectedList: NPageStockModel? = StockRankVH.getSelectedList(it, rank_type, rank_subtype)
            if (isRefresh) {
                adapter.setDataList(selectedList?.data)
                // Column visibility follows the same header names as setTypeNames, so headers and
                // row cells stay in step.
                adapter.setColoumVisiable(*booleanArrayOf(
                        !TextUtils.isEmpty(mTypeNames.getOrNull(0)),
                        !TextUtils.isEmpty(mTypeNames.getOrNull(1)),
                        !TextUtils.isEmpty(mTypeNames.getOrNull(2))
                ))
            } else {
                adapter.add(selectedList?.data)
            }
            // If page equals pages, as with page 5 of 5, the footer shows that everything is
            // loaded. If selectedList is null, both sides are null, so this case is taken too.
            if (selectedList?.page == selectedList?.pages) {
                loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL)
            } else {
                loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
            }
            showContent()
        })
    }

    override fun initViewModel() {
        stockRankVm = getActivityScopeViewModel(StockRankVm::class.java)
    }

    // super.onCreate has to come before the lines below, which use the views and the view model.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(StockRankActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        initIntent()
        progress_widget.showProgress()
        // Load-more in the refresh layout is turned off because paging is handled by the adapter
        // footer.
        swipe_container_view.setEnableLoadMore(false)
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any subscription held in subscriber when the screen is destroyed.
        subscriber?.dispose()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockRankActivity::class.java.getName())
        super.onResume()
       //二级页访问日志
        val reportEvent1: ReportEvent = PageVisitEvent()
        // A page-visit event, tagged with the record title from the intent, is sent on every
        // resume.
        reportEvent1.setEventName("行情_股票排行_查看全部访问")
        reportEvent1.setTitle(mRecordTitle)
        EventReporter.reportPageView(reportEvent1)

        // The first load happens here rather than in onCreate, and coming back to a screen that
        // already has rows does not reload it.
        if (adapter.itemCount == 0) {
            loadData(true)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?):Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StockRankActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StockRankActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                StockRankActivity::class.java.getName()
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StockRankActivity::class.java.getName())
        super.onStop()
    }
}
