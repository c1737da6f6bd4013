/*
 * Shows a stock ranking list under a row of ten tabs, in one of two modes chosen by
 * canRefreshLoad. In the full-page mode it fetches its own rows page by page, with pull-to-refresh
 * and load-more. In the embedded mode it is a list item whose rows are pushed in through
 * onBind(list). Each tab index picks a type and subtype from the parallel types and subtypes
 * arrays; initRequestParams stores them with the column headers, and loadData sends them to the
 * ranking API. The reply carries many lists at once, and getSelectedList uses the same type and
 * subtype to pull out the one to show.
 */
package com.sina.lcs.aquote.viewholder

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.home.StockRankPageListActivity
import com.sina.lcs.aquote.widgets.RecyclerRadioGroup
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.NStockModel
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

/**
 * Constructor arguments are copied into fields in init; the defaults (10 rows, first tab, refresh
 * enabled) apply only when a caller omits them.
 */
class StockRankVH(lifecycleOwner: LifecycleOwner, itemView: View,num:Int=10,tabSelectedPosition:Int=0,canRefreshLoad:Boolean=true) : BaseViewHolder<NHSStockModel>(itemView) {
    companion object {
        /**
         * Index of the 涨速 tab in titles; when a refresh reply lands while this tab is current, the
         * adapter is switched into its growth-speed display.
         */
        const val STOCK_SPEED = 5
        /**
         * Builds the embedded variant: refresh and load-more are disabled, the first tab is
         * selected and nothing is fetched, so rows must come in through onBind(list).
         */
        fun getViewHolder(lifecycleOwner: LifecycleOwner,parent: ViewGroup,num: Int=10): StockRankVH {
            return StockRankVH(lifecycleOwner,LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_layout_stock_rank, parent, false),num,0,false)
        }

        /**
         * A full-page ranking that can refresh and load more, opened on the given tab; its view is
         * added to container.
         */
        fun newInstance(lifecycleOwner: LifecycleOwner, container: ViewGroup, num: Int, tabSelectedPosition: Int): StockRankVH {
            // canRefreshLoad is true here, so initView runs onTabClicked and the first page
            // request is already started when the view is attached on the next line.
            val holder = StockRankVH(lifecycleOwner, LayoutInflater.from(container.context).inflate(R.layout.lcs_quotation_layout_stock_rank, container, false), num, tabSelectedPosition, true)
            container.addView(holder.itemView)
            return holder
        }

        /**
         * Picks one list out of a ranking reply by type and subType. Within each type, any subType
         * not matched falls to the last list: tab 9 sends type 64 with subtype 8 and lands on
         * new_high.year. A null bean or an unhandled type yields null, and loadData then leaves
         * the view unchanged.
         */
        fun getSelectedList(hsStockModel: NHSStockModel.RankingBean?, type: Int?, subType: Int?): NPageStockModel? {
            var tempStockModel: NPageStockModel? = null
            when (type) {
                1 -> when (subType) {
                    1 -> // 沪深主板三日涨幅榜
                        tempStockModel = hsStockModel?.up_down?.up_three

                    else ->
                        // 沪深主板三日跌幅榜
                        tempStockModel = hsStockModel?.up_down?.down_three
                }

                2 ->
                    // 沪深主板涨停表现
                    tempStockModel = hsStockModel?.limit_up

                4 -> when (subType) {
                    1 -> // 沪深主板当日涨幅
                        tempStockModel = hsStockModel?.rise?.rise_today

                    else ->
                        // 沪深主板近5日累计涨幅榜
                        tempStockModel = hsStockModel?.rise?.rise_five
                }

                256 -> when (subType) {
                    1 -> // 沪深主板当日跌幅
                        tempStockModel = hsStockModel?.fall?.fall_today

                    else ->
                        // 沪深主板近5日累计跌幅榜
                        tempStockModel = hsStockModel?.fall?.fall_five
                }

                64 -> when (subType) {
                    // 沪深主板近1周内新高
                    1 -> tempStockModel = hsStockModel?.new_high?.week
                    // 沪深主板近1月内新高
                    2 -> tempStockModel = hsStockModel?.new_high?.month
                    //沪深主板近3月内新高
                    4 -> tempStockModel = hsStockModel?.new_high?.season
                    else -> // 沪深主板近1年内新高数据
                        tempStockModel = hsStockModel?.new_high?.year
                }

                128 -> when (subType) {
                    // 沪深主板近1周内新低
                    1 -> tempStockModel = hsStockModel?.new_low?.week
                    // 沪深主板近1月内新低
                    2 -> tempStockModel = hsStockModel?.new_low?.month
                    //沪深主板近3月内新低
                    4 -> tempStockModel = hsStockModel?.new_low?.season
                    else -> // 沪深主板近1年内新低数据
                        tempStockModel = hsStockModel?.new_low?.year
                }

                8 -> when (subType) {
                    // 沪深主板当日振幅
                    1 -> tempStockModel = hsStockModel?.swing?.swing_today
                    else -> // 沪深主板近5日累计振幅榜
                        tempStockModel = hsStockModel?.swing?.swing_five
                }

                16 ->
                    // 沪深主板换手率
                    tempStockModel = hsStockModel?.turnover_rate

                32 ->
                    // 沪深主板量比
                    tempStockModel = hsStockModel?.quantity
                // An unknown subType here falls back to rise, the same list as subType 1.
                512 -> when (subType) {
                    1 -> // 科创板
                        tempStockModel = hsStockModel?.star_market?.rise
                    2 -> // 科创板
                        tempStockModel = hsStockModel?.star_market?.fall
                    4 -> // 科创板
                        tempStockModel = hsStockModel?.star_market?.turnover_rate
                    8 -> // 科创板
                        tempStockModel = hsStockModel?.star_market?.swing
                    else ->
                        // 科创板
                        tempStockModel = hsStockModel?.star_market?.rise
                }
                1024 ->
                    // 沪深主板涨速
                    tempStockModel = hsStockModel?.speed_up
            }
            return tempStockModel
        }
    }

    private var progressView: ProgressLayout? = null
    private var refreshView: LcsRefreshLayout? = null
    private var rcListView: RecyclerView? = null


    // view
    private var priceView: TextView? = null
    private var pricetPercentView: TextView? = null
    private var priceRateView: TextView? = null

    /**
     * Bound while properties initialise, before init runs, so initView can already attach its
     * listener.
     */
    private val sustainRadioGroup: RecyclerRadioGroup = itemView.findViewById(R.id.radio_group_sustain)

    /**
     * Tab whose data is shown; -1 only until initView selects one, so after construction it is
     * always a valid index into the arrays.
     */
    private var currentPosition: Int = -1

    // 循环分页加载 - 请求参数
    private var rank_type: Int = 0
    private var rank_subtype: Int = 0
    /**
     * titles, types and subtypes are parallel, one index per tab: index 3 (连跌) sends type 1 with
     * subtype 2 and reads up_down.down_three. Adding a tab needs entries in all three arrays plus
     * getTypeNames and getEventName.
     */
    private val titles = arrayOf("涨幅榜", "跌幅榜", "连涨", "连跌", "涨停表现", "涨速", "换手", "量比", "振幅", "年创新高")
    private val types = arrayOf(4, 256, 1, 1, 2, 1024, 16, 32, 8, 64)
    private val subtypes = arrayOf(1, 1, 1, 2, 0, 0, 0, 0, 1, 8)
    /**
     * Page of the last request; reset to 1 on refresh, raised before a load-more and lowered again
     * if that load fails.
     */
    private var page = 1
    /**
     * Rows per page requested from the API.
     */
    private var num = 10
    private var tabSelectedPosition = -1
    private var canRefreshLoad = true
    /**
     * Returns the three column headers for a tab, with null hiding that column. It also records a
     * tab click event on each call, so every initRequestParams, including the embedded setup, is
     * counted as a click. Positions outside 0..9 return an empty array, which hides all three
     * headers.
     */
    private fun getTypeNames(pos: Int): Array<String?> {
        when (pos) {
            0 // 涨幅榜
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("涨幅榜")
                    track()
                }
                return arrayOf("最新价", null, "今日涨幅")
            }
            1 // 跌幅榜
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("跌幅榜")
                    track()
                }
                return arrayOf("最新价", null, "今日跌幅")
            }
            2 // 连涨
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("连涨")
                    track()
                }
                return arrayOf("最新价", "连续涨幅", "连涨天数")
            }
            3 // 连跌
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("连跌")
                    track()
                }
                return arrayOf("最新价", "连续跌幅", "连跌天数")
            }
            4 // 涨停表现
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("涨停表现")
                    track()
                }
                return arrayOf("最新价", "今日涨幅", "涨停历史")
            }
            5 // 涨速
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("涨速")
                    track()
                }
                return arrayOf("最新价", null, "涨速")
            }
            6 // 换手
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("换手")
                    track()
                }
                return arrayOf("最新价", "今日涨幅", "换手率")
            }
            7 // 量比
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("量比")
                    track()
                }
                return arrayOf("最新价", "今日涨幅", "量比")
            }
            8 // 振幅
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("振幅")
                    track()
                }
                return arrayOf("最新价", "今日涨幅", "今日振幅")
            }
            9 // 年创新高
            -> {
                ClickEvent().apply {
                    setPageName("行情_沪深_股票排行tab")
                    setTitle("年创新高")
                    track()
                }
                return arrayOf("最新价", "今日涨幅", "最大涨幅")
            }
            else -> {
                return emptyArray()
            }
        }
    }

    /**
     * Column headers of the current tab; the reply handler reads them to relabel the adapter after
     * a refresh.
     */
    private lateinit var mTypeNames: Array<String?>

    private lateinit var adapter: HSRankItemAdapter

    /**
     * Must run before loadData, because both the request and the reply's list choice read
     * rank_type and rank_subtype; an index outside the arrays throws.
     */
    private fun initRequestParams(selectedPosition: Int) {
        this.rank_type = types[selectedPosition]
        this.rank_subtype = subtypes[selectedPosition]

        this.mTypeNames = getTypeNames(selectedPosition)
        setTypeNames(mTypeNames)
    }

    /**
     * Assigned in init before initView, which hands it to the adapter; calling initView first
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * The fields above already hold their declared defaults here; these lines overwrite them with
     * the constructor arguments before initView reads them.
     */
    init {
        this.num=num
        this.tabSelectedPosition=tabSelectedPosition
        this.canRefreshLoad=canRefreshLoad
        this.lifecycleOwner=lifecycleOwner

        initView()
    }

    /**
     * Valid after construction because currentPosition is set by then; the same holds for
     * getStockSubType.
     */
    fun getStockType(): Int {
        return types[currentPosition]
    }

    fun getStockSubType(): Int {
        return subtypes[currentPosition]
    }

    /**
     * Order matters: the tab index is clamped into 0..9 before the radio group and arrays use it,
     * and the adapter exists before onTabClicked checks its item count.
     */
    private fun initView() {
        // The full page fills its parent; the embedded item uses RecyclerView params so it can sit
        // in a parent list with wrapped height.
        itemView.layoutParams = if (canRefreshLoad){
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }else{
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        refreshView = itemView.findViewById(R.id.refresh_view)
        progressView = itemView.findViewById(R.id.progress_layout)
        rcListView = itemView.findViewById(R.id.recycler_view)

        priceView = itemView.findViewById(R.id.tv_price)
        pricetPercentView = itemView.findViewById(R.id.tv_percent)
        priceRateView = itemView.findViewById(R.id.tv_rate)
        // Opens the full ranking page on the tab now shown by passing its index as selected_type.
        itemView.findViewById<View>(R.id.tv_to_more)?.setOnClickListener {
            val intent = Intent(itemView.context, StockRankPageListActivity::class.java)
            intent.putExtra("selected_type", currentPosition)
            itemView.context.startActivity(intent)
        }
        if (canRefreshLoad){
            refreshView?.setOnRefreshListener { refresh() }
            refreshView?.setOnLoadMoreListener { loadMore() }
        }else{
            refreshView?.setEnableRefresh(false)
            refreshView?.setEnableLoadMore(false)
        }

        // Out-of-range tabs, such as the -1 field default, fall back to the first tab.
        if (this.tabSelectedPosition<0 || titles.size<=this.tabSelectedPosition)this.tabSelectedPosition=0
        setupSubTitles(titles)
        sustainRadioGroup.setOnSelectedItemChangedListener { this@StockRankVH.onTabClicked(it) }

        val layoutManager = LinearLayoutManager(itemView.context)

        progressView?.showContent()
        rcListView?.layoutManager = layoutManager
        adapter = HSRankItemAdapter(this.lifecycleOwner)
        // Row callbacks report an event named after the current tab, with the two strings the
        // adapter supplies.
        adapter.setCallBack { s1, s2 ->
            val reportEvent = ReportEvent()
            reportEvent.setPageName(getEventName(currentPosition))
            reportEvent.setFirstParam(s1)
            reportEvent.setSecondParam(s2)
            EventReporter.report(reportEvent)
        }
        rcListView?.adapter = adapter
        this.mTypeNames = arrayOf("最新价", null, "今日涨幅")
        // Full page: the adapter is still empty, so onTabClicked always loads the first page of
        // the chosen tab. Embedded: no request is made; only the request fields and column headers
        // are set, and rows arrive through onBind(list).
        if (canRefreshLoad) onTabClicked(tabSelectedPosition)
        else {
            this.initRequestParams(this.tabSelectedPosition)
            currentPosition = tabSelectedPosition
            // A column is shown only when its header is non-empty; tab 0's headers give true,
            // false, true.
            adapter.setColoumVisiable(*booleanArrayOf(!TextUtils.isEmpty(mTypeNames.getOrNull(0)), !TextUtils.isEmpty(mTypeNames.getOrNull(1)), !TextUtils.isEmpty(mTypeNames.getOrNull(2))))
            adapter.setColoumName(mTypeNames)
        }
    }

    /**
     * Fetches one page for rank_type and rank_subtype. The call is tied to the lifecycle of
     * itemView's context, not the lifecycleOwner field, so that context must be a LifecycleOwner
     * or the cast throws.
     */
    private fun loadData(isRefresh: Boolean = false) {
        // After pages 1 and 2, a load-more asks for 3; if it fails, page goes back to 2, so the
        // next load-more asks for 3 again.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        ApiClientFactory.create(CommonApi::class.java, Domain.APP)
                .getStockRankList(rank_type, rank_subtype, page, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((itemView.context as LifecycleOwner))))
                .subscribe(object : Observer<FdResult<NHSStockModel.RankingBean>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(results: FdResult<NHSStockModel.RankingBean>) {
                        // Both spinners are stopped first, so the refresh layout does not stay
                        // busy whatever the outcome.
                        refreshView?.finishLoadMore()
                        refreshView?.finishRefresh()
                        if (results.isSuccess) {
                            val result = results.data
                            result?.let {
                                val data = getSelectedList(result, rank_type, rank_subtype)
                                data?.let {
                                    if (data.getData()?.isEmpty() == true) {
                                        data.setData(emptyList())
                                    }
                                    if (isRefresh) {
                                        // A refresh clears the end-of-list footer left by an
                                        // earlier last page; the page check below may add it back.
                                        adapter.removeFooter()
                                    }
                                    // Reaching the last page, such as page 3 of 3, shows the
                                    // footer and disables load-more. Otherwise load-more is
                                    // re-enabled, which also re-arms it after a refresh.
                                    if (data.getPage() == data.getPages()) {
                                        adapter.addFooter()
                                        // 上拉加载结束
                                        refreshView?.setEnableLoadMore(false)
                                    } else {
                                        refreshView?.setEnableLoadMore(true)
                                    }
                                    if (isRefresh) {
                                        // The reply is handled on the main thread after
                                        // onTabClicked has set currentPosition, so this check sees
                                        // the newly chosen tab.
                                        if (currentPosition == STOCK_SPEED) {
                                            adapter.isGrowSpeed(true)
                                        } else {
                                            adapter.isGrowSpeed(false)
                                        }
                                        // A refresh replaces the rows and relabels the headers; a
                                        // load-more only appends.
                                        adapter.setDataList(data.getData())
                                        adapter.setColoumName(mTypeNames)
                                        adapter.setColoumVisiable(*booleanArrayOf(!TextUtils.isEmpty(mTypeNames.getOrNull(0)), !TextUtils.isEmpty(mTypeNames.getOrNull(1)), !TextUtils.isEmpty(mTypeNames.getOrNull(2))))
                                    } else {
                                        adapter.add(data.getData())
                                    }
                                    // Reached only when a list was found; a null list or a failed
                                    // reply leaves the previous rows and empty state as they were.
                                    showContent()
                                }
                            }
                        } else if (!isRefresh) {
                            // A failed load-more gives its page number back; a failed refresh
                            // keeps page at 1.
                            page--
                        }
                    }

                    override fun onError(e: Throwable) {
                        refreshView?.finishLoadMore()
                        refreshView?.finishRefresh()
                        if (!isRefresh) {
                            page--
                        }
                    }

                    override fun onComplete() {

                    }

                })
    }

    private fun showContent() {
        // Checked after the update, so an empty first page shows the empty text while an empty
        // later page keeps the rows already loaded.
        if (adapter.getItemCount() == 0) {
            progressView?.showEmpty()
            progressView?.setEmptyText("暂无数据")
        } else {
            progressView?.showContent()
        }
    }

    /**
     * Reloads only for a different tab or an empty list, so tapping the shown tab with rows
     * already loaded does nothing. currentPosition is set after the request starts but before its
     * reply is handled.
     */
    private fun onTabClicked(selectPos: Int) {
        if (adapter.getItemCount() == 0 || selectPos != currentPosition) {
            this@StockRankVH.initRequestParams(selectPos)
            this@StockRankVH.loadData(true)
            currentPosition = selectPos
        }
    }

    /**
     * A null or empty name hides the header view instead of showing blank text.
     */
    private fun setTypeName(tv: TextView?, name: String?) {
        if (name.isNullOrEmpty()) {
            tv?.visibility = View.GONE
        } else {
            tv?.visibility = View.VISIBLE
            tv?.text = name
        }
    }

    private fun setTypeNames(names: Array<String?>) {
        setTypeName(priceView, names.getOrNull(0))
        setTypeName(pricetPercentView, names.getOrNull(1))
        setTypeName(priceRateView, names.getOrNull(2))
    }


    /**
     * Hides the tab row when there are no titles; otherwise builds one button per title with
     * tabSelectedPosition preselected.
     */
    private fun setupSubTitles(subTitles: Array<String>?) {
        if (subTitles.isNullOrEmpty()) {
            sustainRadioGroup.visibility = View.GONE
        } else {
            sustainRadioGroup.visibility = View.VISIBLE
            sustainRadioGroup.setup(subTitles, R.layout.quotation_item_stock_rank_randio, tabSelectedPosition)
        }
    }

    fun loadMore() {
        loadData(false)
    }

    fun refresh() {
        loadData(true)
    }

    /**
     * Left empty: rows for this holder arrive through the list overload below.
     */
    override fun onBind(model: NHSStockModel?) {

    }

    /**
     * Takes rows from outside in the embedded mode. Tabs whose subtype is 0 while their type is
     * set (indices 4 to 7: 涨停表现, 涨速, 换手, 量比) ignore the list. Before any tab is set up, rank_type
     * is 0 and the list is accepted.
     */
    fun onBind(list: List<NStockModel>?) {
        if (rank_type != 0 && rank_subtype == 0) {
            return
        }
        adapter.setDataList(list)
        showContent()
    }

    /**
     * Maps a tab index to the event page name used by row callbacks, matching titles; any other
     * index, such as -1, gives an empty name.
     */
    private fun getEventName(pos: Int): String {
        when (pos) {
            0 ->  return "涨幅榜"
            1 -> return  "跌幅榜"
            2 -> return  "连涨"
            3 -> return "连跌"
            4 -> return  "涨停表现"
            5 -> return  "涨速"
            6 ->  return "换手"
            7 -> return  "量比"
            8 -> return  "振幅"
            9 -> return  "年创新高"
            else ->  return ""
        }
    }
}
