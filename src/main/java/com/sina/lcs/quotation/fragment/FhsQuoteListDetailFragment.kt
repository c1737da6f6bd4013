/*
 * Shows one industry's stock list and keeps its rows live with pushed quotes. The industry comes
 * from saved state or arguments, and the fragment-scoped view model loads the list in a 0 to 50
 * range. The view model's process and stock-list LiveData drive the progress widget, the refresh
 * layout and the adapter. Once a list arrives, each stock is subscribed for dynamic quotes and the
 * fragment joins EventBus. StockEvent posts and common-stock cache updates change matching stocks
 * in place, and the redraws they cause are batched through one delayed handler post.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.tools.RecyclerViewQuoteProxy
import com.nortevio.tools.YsLog
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.aquote.viewmodel.FhsQuoteListDetailVm
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FhsQuoteListDetailAdapter
import com.sina.lcs.quotation.util.QuoteSortType
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import kotlinx.android.synthetic.main.lcs_quotation_list_detail_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FhsQuoteListDetailFragment() : MvvmBaseFragment() {
    override fun initView() {
    }

    /**
     * getDataBindingConfig dereferences this with !!, so initViewModel must have set it before the
     * binding config is requested.
     */
    var detailVm : FhsQuoteListDetailVm? = null
    private var industry : Industry? = null
    /**
     * Null until the first non-empty list arrives; this null gates sort toggling, stock events,
     * cache updates and onResume's choice between loading and resubscribing. An empty result
     * leaves the previous value in place.
     */
    private var stocks : List<Stock>? = null
    private lateinit var adapter: FhsQuoteListDetailAdapter
    private var handler = Handler()

    /**
     * True while one delayed redraw is pending, so further updates inside that window add no
     * second post.
     */
    private var isScheduleRefresh : Boolean = false
    private var quoteSortType : QuoteSortType = QuoteSortType.HighDown

    private fun initProgressWidget(){
        progress_widget.setOnRefreshListener {

        }
    }

    private fun initRecycleView(){
        adapter = FhsQuoteListDetailAdapter(rc)
        val proxy = RecyclerViewQuoteProxy(rc)
        // The callback only logs the sets of items whose subscriptions were opened or closed and
        // the current subscribed set; it changes no data.
        proxy.setOnSubscribeChangedListener{ open, close ->
            if (open != null) {
                YsLog.changeLogger.logArgs("RecyclerViewQuoteProxy", "callback", "+++ 订阅", open)
                // 查看一下当前订阅对应的 子集
                val latestProxysets = proxy.getSubscribedItems(false)
                YsLog.stateLogger.logArgs("RecyclerViewQuoteProxy", "callback", ">>> 现有", latestProxysets)
            }
            if (close != null)  YsLog.changeLogger.logArgs("RecyclerViewQuoteProxy", "callback", "--- 取消", close)
        }

        adapter.listener = { stock->
            StockDetailNavHelper.startStockDetailActivity(activity, stock)
        }

        adapter.listener = { stock->
            StockDetailNavHelper.startStockDetailActivity(activity, stock)
        }

        rc.adapter = adapter

        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        rc.layoutManager = manager
    }

    private fun initRefreshLayout(){
        // Load-more is off, so pull-to-refresh is the only gesture, and it reloads through
        // refreshData.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshData()
            }
        });
    }

    private fun initSortHeader() {
        // An upDown of "1" gives HighDown; "0" or a null industry gives DownHigh.
        val type = industry?.upDown?.toInt()
        var sotType = if(type==1) QuoteSortType.HighDown else QuoteSortType.DownHigh
        oshw.setCurrentTitleBarRaiseAndDownState(sotType)
        oshw.setTabClickListener{
            checkRaiseAndDownPriceLabel(it)
        }
    }

    private fun initTitleBar() {
        lcs_title.text = industry?.name
        ic_back.setOnClickListener {
            activity!!.finish()
        }
        ic_search.setOnClickListener {
            StockDetailNavHelper.startStockSearchActivity(activity)
        }
    }

    /**
     * Teardown runs before reloading: leave EventBus, drop any pending redraw, then unsubscribe
     * the current list while stocks still holds it. The stockListModel observer subscribes and
     * registers again when the new list arrives. industry!! requires parseArgument to have run.
     */
    fun refreshData() {
        unRigesterEventBus()
        removeHandlerMessages()
        unScribeFDZQStocks()
        detailVm?.loadData(true, industry!!, 0L, 50L)
    }

    private fun removeHandlerMessages() {
        // A null token removes every pending callback. Clearing the flag is needed, because a flag
        // left true would block schduleRefresh from ever posting again.
        handler.removeCallbacksAndMessages(null)
        isScheduleRefresh = false
    }

    private fun unRigesterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun unScribeFDZQStocks() {
        stocks?.forEach {
            QuotationApi.getInstance().unsubscribeDyna(it.market, it.symbol)
        }
    }

    private fun initViews(){
        //初始化详细列表以及头部信息
        initProgressWidget()
        initTitleBar()
        initSortHeader()
        initRefreshLayout()
        initRecycleView()
    }

    override fun initData() {
        detailVm?.processModel?.observe(viewLifecycleOwner, Observer {
            // Only these three strings are handled; any other value leaves the views as they are.
            if(it == "success"){
                progress_widget.showContent()
                refreshLayout?.finishRefresh()
            } else if(it == "error") {
                progress_widget.showError()
                adapter.clear()
                refreshLayout?.finishRefresh()
            } else if(it == "loading") {
                progress_widget.showProgress()
            }
        })

        detailVm?.stockListModel?.observe(viewLifecycleOwner, Observer{
            if(it?.isEmpty() == true){
                progress_widget.showEmpty()
                adapter.clear()
            }else{
                // stocks is set before subscribing, because subscribeFDZQStocks reads this field.
                stocks = it
                adapter.refreshData(it)
                subscribeFDZQStocks()
                registerEventBus()
                progress_widget?.showContent()
            }
        })

    }

    /**
     * 涨跌切换
     */
    fun checkRaiseAndDownPriceLabel(quoteSortType : QuoteSortType) {
        // Toggling is ignored until a list has loaded.
        if (stocks == null) {// 尚未加载股票列表时不允许切换
            return
        }
        // The new sort is the opposite of the one passed in: HighDown becomes DownHigh and the
        // reverse. Any other value keeps the field but still reloads.
        when(quoteSortType){
            QuoteSortType.HighDown -> {
                this.quoteSortType = QuoteSortType.DownHigh
            }
            QuoteSortType.DownHigh -> {
                this.quoteSortType = QuoteSortType.HighDown
            }
            else -> {

            }
        }
        updateViewPageFragmentTitleBarState(this.quoteSortType)
        updateStockDatas()
    }

    private fun updateStockDatas() {
        unRigesterEventBus()
        removeHandlerMessages()
        unScribeFDZQStocks()
        // The sort is written back into the industry as "1" for HighDown and "0" otherwise.
        // loadData then gets it, and the saved industry restores the header in initSortHeader
        // after recreation.
        industry?.upDown = if(quoteSortType==QuoteSortType.HighDown) "1" else "0"
        detailVm?.loadData(false, industry!!, 0L, 50L)
    }

    /**
     * 手动更新排序标题栏的涨跌状态
     */
    fun updateViewPageFragmentTitleBarState(quoteSortType: QuoteSortType) {
        oshw.setCurrentTitleBarRaiseAndDownState(quoteSortType)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_quotation_list_detail_fragment, BR.vm, detailVm!!)
    }

    override fun initViewModel() {
        detailVm = getFragmentScopeViewModel(FhsQuoteListDetailVm::class.java)
    }

    private fun parseArgument(savedInstanceState: Bundle?) {
        // The saved state wins over the arguments, so a sort chosen before recreation is kept.
        industry = savedInstanceState?.getParcelable("key_industry")
        if (industry == null) {
            industry = arguments!!.getParcelable("key_industry")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseArgument(savedInstanceState)
        initViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_industry", industry)
    }

    override fun onResume() {
        super.onResume()
        // The first resume loads the list. Later resumes only resubscribe, because onPause
        // unsubscribed but kept stocks and the EventBus registration.
        if (stocks == null) {
            detailVm?.loadData(false, industry!!, 0L, 50L)
        } else {
            subscribeFDZQStocks()
        }
    }

    override fun onPause() {
        super.onPause()
        unScribeFDZQStocks()
        // Ends any pull-refresh still running, since its result may not arrive while paused.
        refreshLayout?.finishRefresh()
    }

    private fun subscribeFDZQStocks() {
        // Clears the subscriptions for the same list before subscribing again, so repeated calls
        // start from an unsubscribed list.
        unScribeFDZQStocks()
        stocks?.forEach {
            val dyna = QuotationApi.getInstance().subscribeDyna(it.market, it.symbol)
            // When subscribeDyna returns data, setValuesForStock merges it with the stock and the
            // result goes to it.copy. The list's own objects change in place, and the adapter
            // shows them on its next dynamicUpdate.
            dyna?.let { it1 -> it.copy(ConvertDataHelper.setValuesForStock(it, it1)) }
        }
    }

    private fun schduleRefresh() {
        // Example: ten updates arriving within 1200 ms cause one dynamicUpdate, about 1200 ms
        // after the first of them.
        if(!isScheduleRefresh){
            isScheduleRefresh = true
            handler.postDelayed({
                isScheduleRefresh = false
                adapter.dynamicUpdate()
            }, 1200)
        }
    }
    /**
     * Added in onCreate and removed in onDestroy. Only the first stock with the same market and
     * symbol is updated; the return stops the search.
     */
    private val onUpdateCommonStockInfoListener: GlobalCommonStockCache.OnUpdateCommonStockInfoListener = object : GlobalCommonStockCache.OnUpdateCommonStockInfoListener {
        override fun onUpdate(market: String?, instrument: String?, info: MCommonStockInfo?) {
            if (stocks != null) {
                for (stock in stocks!!) {
                    if (stock.market == market && stock.symbol == instrument) {
                        stock.copy(ConvertDataHelper.setValuesForStock(stock, info))
                        schduleRefresh()
                        return
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRigesterEventBus()
        removeHandlerMessages()
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering happens before any list exists; onStockEvent ignores events until stocks is
        // set. refreshData and updateStockDatas unregister, and the list observer registers again.
        registerEventBus()
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    private fun registerEventBus() {
        // EventBus throws when an object registers twice, so this check lets the list observer
        // call this on every new list.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onStockEvent(stockEvent: StockEvent) {
        if (stocks == null)
            return
        for (s in stocks!!) {
            if (s.market == stockEvent.stock.market && s.symbol == stockEvent.stock.symbol) {
                // Only the first matching stock takes the event's data, then the scan stops.
                s.copy(stockEvent.stock)
                schduleRefresh()
                break
            }
        }
    }
}
