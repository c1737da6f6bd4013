/*
 * Runs a Hong Kong or US market quote list screen: picking a market first shows JSON-cached list
 * data from shared preferences, then loadData fetches the stock list, index list and market list
 * from the model, caches each result and hands it to the view. The stocks and fhsIndexList fields
 * are shared state that every path replaces or reads. Their entries are subscribed to live dynamic
 * quotes through QuotationApi and updated in place by GlobalCommonStockCache callbacks and socket
 * AQuote messages, after which the view is asked to redraw. setMarketType must run before any
 * method that reads marketType, onCreate and onDestroy pair the cache listener, and the visibility
 * callbacks pair EventBus registration and quote subscriptions.
 */
package com.sina.lcs.quotation.presenter

import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.google.gson.GsonBuilder
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.asocket.MessageListener
import com.sina.lcs.lcs_quote_service.astock.Command
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.provider.SocketCombineSubscription
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.SpUtils
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import com.sina.lcs.stock_chart.util.DataHelper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("UNCHECKED_CAST")
class FHSQuoteListPresenter(model: FHSQuoteListModel, view: FHSQuoteListView, val lifecircleOwner: LifecycleOwner) : BaseFragmentPresenter<FHSQuoteListModel, FHSQuoteListView>(model, view) {
    private val TAG: String? = "FHSQuoteListPresenter"

    /**
     * Assigned only in setMarketType, so reading it earlier, for example in loadData or the socket
     * listener, throws UninitializedPropertyAccessException.
     */
    private lateinit var marketType: MarketType

    private var stockCombineSubscription: SocketCombineSubscription? = null

    /**
     * Stays null until cached or loaded data arrives, and onUserVisible uses that null to choose
     * between a full load and a resubscribe; each stock-list result replaces the whole list.
     */
    var stocks: MutableList<Stock>? = null

    /**
     * Entries are mutated in place by both listeners; marketOfInstrument and instrument are filled
     * by subscribeIndexes and are what the cache listener matches on.
     */
    var fhsIndexList: MutableList<FhsIndexData>? = null

    /**
     * Built without an explicit Looper, so it posts to the looper of the thread that constructs
     * the presenter.
     */
    private var handler = Handler()
    private var isScheduleRefresh: Boolean = false

    /**
     * Computed in showCacheData and reused by every save in loadData, so a save writes under
     * whatever key the last market selection produced.
     */
    private var cacheKey = ""

    private var mSubArrayTop: SubArrayNew? = null

    /**
     * Tries the stock list first (same market and symbol), copies the info into that Stock and
     * redraws its row; only when no stock matched does it look for an index with the same market
     * and instrument.
     */
    private val onUpdateCommonStockInfoListener = object : GlobalCommonStockCache.OnUpdateCommonStockInfoListener {
        override fun onUpdate(market: String?, instrument: String?, info: MCommonStockInfo?) {
            // Updates arriving while the view is not resumed are dropped, so entries keep their
            // older values until a later update.
            if (!view.isResume()) {
                return
            }
            info?.apply {
                var isReplacedOnStock = false
                stocks?.run {
                    var stock: Stock
                    for (i in this) {
                        stock = i
                        if (stock.market == market && stock.symbol == instrument) {
                            isReplacedOnStock = true
                            ConvertDataHelper.setValuesForStock(stock, this@apply)
                            refreshStockListItem(stock)
                            break
                        }
                    }
                }
                // A stock match ends handling, and info without dyna data is never applied to an
                // index.
                if (isReplacedOnStock || dyna == null) {//是股票的数据
                    return
                }
                fhsIndexList?.apply {
                    for (index in this) {
                        if (index.marketOfInstrument == market && index.instrument == instrument) {
                            // 是否是大盘指数？
                            index.price = lastPrice
                            index.preClose = preClosePrice
                            // With an invalid previous close the change is zeroed instead of
                            // divided; e.g. price 101 and preClose 100 give upDrop 1.0 and
                            // upDropPercent 1.0.
                            if (!MCommonStockInfo.IsValidPrice(preClosePrice)) {
                                index.upDrop = 0.0
                                index.upDropPercent = 0.0
                            } else {
                                index.upDrop = index.price - index.preClose
                                index.upDropPercent = index.upDrop / index.preClose * 100
                            }
                            // Only the first matching index is updated per callback.
                            refreshTopIndexes()
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles socket quote pushes for indexes, and only when the push command matches the current
     * market type; failures are ignored.
     */
    private val aQuoteListener = object : MessageListener {
        override fun onFailure(throwable: Throwable?) {
        }

        override fun onProcess(command: Int, obj: AQuote?) {
            // HK entries match when the quote id contains the index code as a substring, and the
            // first such index in list order wins.
            if (command == Command.SUBSCRIBE_QUOTE_BACK_HK.id) {
                if (marketType == MarketType.HK) {
                    fhsIndexList?.apply {
                        for (index in this) {
                            if (obj?.quoteId?.contains(index.code)!!) {
                                index.price = obj!!.LsPri
                                index.upDrop = obj.LsPri - obj.PreClPri
                                // upDrop is last price minus previous close, and the percentage
                                // comes from DataHelper.calculatePercent against PreClPri.
                                index.upDropPercent = DataHelper.calculatePercent(index.upDrop, obj.PreClPri).toDouble()
                                refreshTopIndexes()
                                break
                            }
                        }
                    }
                }
            } else if (command == Command.SUBSCRIBE_QUOTE_BACK_US.id) {
                if (marketType == MarketType.US) {
                    fhsIndexList?.apply {
                        for (index in this) {
                            // US entries instead need the whole quote id to equal the code,
                            // ignoring case.
                            if (index.code.equals(obj?.quoteId, ignoreCase = true)) {
                                index.price = obj?.LsPri!!
                                index.upDrop = obj!!.LsPri - obj.PreClPri
                                index.upDropPercent = DataHelper.calculatePercent(index.upDrop, obj.PreClPri).toDouble()
                                refreshTopIndexes()
                                break
                            }
                        }
                    }
                }
            }
        }

    }

    private fun refreshTopIndexes() {
        view.refreshTopIndexes()
    }

    /**
     * Builds one code per index: CN uses marketCode, other markets use code, a null field becomes
     * empty text, HK gets an "hk" prefix and other markets are lowercased with the default locale;
     * e.g. HK code HSI gives hkHSI and US code DJI gives dji.
     */
    private fun getIndexListCodes(): List<String> {
        val list = mutableListOf<String>()
        fhsIndexList?.apply {
            var i = 0
            val size = size
            if (size > 0) {
                do {
                    val find = i++

                    val realCode: String = if (marketType == MarketType.CN) {
                        get(find)?.marketCode ?: ""
                    } else {
                        get(find)?.code ?: ""
                    }
                    list.add(if (marketType == MarketType.HK) "hk${realCode}" else realCode.lowercase(Locale.getDefault()))
                } while (i < size)
            }

        }
        return list
    }

    /**
     * Returns null when the view is not a Fragment or nothing is stored; the JSON is parsed right
     * away on the calling thread, because Observable.just takes an already computed value and only
     * its delivery is moved to the main thread.
     */
    private fun getDataFromSp(key: String): Observable<QuotationListData>? {
        if (view is Fragment) {
            val toString = SpUtils.getParam((view as Fragment).activity, key, "").toString()
            if (!TextUtils.isEmpty(toString)) {
                val gson = GsonBuilder()
                        .enableComplexMapKeySerialization()
                        .create()
                return Observable.just(gson.fromJson(toString, QuotationListData::class.java)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
        }
        return null
    }

    /**
     * Any serialization or storage exception is printed and swallowed, so a failed save leaves the
     * previous cache in place.
     */
    private fun saveDataToSp(key: String, data: QuotationListData) {
        try {
            if (view is Fragment) {
                val activity = (view as Fragment).activity
                val gson = GsonBuilder()
                        .enableComplexMapKeySerialization()
                        .create()
                SpUtils.setParam(activity, key, gson.toJson(data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Pairs with onCreate; without removal the global cache keeps calling into this presenter
        // and its view.
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    fun onCreate() {
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    /**
     * The isRegistered guard is needed because EventBus throws when the same subscriber is
     * registered twice, and loadData calls this once for every result.
     */
    private fun registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    fun setMarketType(marketType: MarketType) {
        this.marketType = marketType
        // Shows the cache immediately, passing true as the view's flag.
        showCacheData(true)
    }

    /**
     * The key is the exchange, "::", then "us" for US or "hk" for every other type, so HK and CN
     * share the same suffix.
     */
    private fun showCacheData(isReallRequestData: Boolean) {
        val s = if (marketType == MarketType.US) "us" else "hk"
        cacheKey = marketType.exchange + "::" + s
        var saveDataToSPOB = getDataFromSp(cacheKey)
        // The cached data replaces the model data and both lists, subscribes the indexes, then
        // unsubscribes and resubscribes every stock.
        saveDataToSPOB?.subscribe { data ->
            if (data != null) {
                model.quotationListData = data
                view.showSimapleListData(data, isReallRequestData)
                stocks = mutableListOf()
                stocks?.addAll(data.getStockList() ?: mutableListOf())
                fhsIndexList = mutableListOf()
                fhsIndexList?.addAll(data.indexList ?: mutableListOf())
                subscribeIndexes()
                unScribeFDZQStocks()
                stocks?.apply {
                    for (stock in this) {
                        QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
                    }
                }
            } else {
                return@subscribe
            }
        }
    }

    /**
     * Starts three independent requests whose results arrive in any order; each saves under the
     * same cacheKey, so the stored cache holds whichever result came last.
     */
    fun loadData(isRefresh: Boolean) {
        if (!isRefresh) {
            // A refresh keeps the current content on screen instead of showing the loading state.
            view.showLoading()
        }
        val stockList = model.getStockList(marketType.exchange)
        stockList?.subscribe(object : Observer<QuotationListData> {
            override fun onError(e: Throwable) {
                // Errors from any of the three requests go through showViewError, which hides the
                // error when earlier data exists.
                showViewError()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // Replaces stocks and subscribes the new symbols to dynamic quotes, but leaves
            // fhsIndexList alone.
            override fun onNext(t: QuotationListData) {
                saveDataToSp(cacheKey, t)
                registEventBus()
                view.showSimapleListData(t, isRefresh)
                stocks = mutableListOf()
                stocks?.addAll(t.getStockList() ?: mutableListOf())
                unScribeFDZQStocks()
                stocks?.apply {
                    for (stock in this) {
                        QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
                    }
                }
            }

        })

        val indexList = model.getIndexList(marketType.exchange)
        indexList?.subscribe(object : Observer<QuotationListData> {
            override fun onError(e: Throwable) {
                showViewError()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // Replaces fhsIndexList and subscribes it; stocks are left alone.
            override fun onNext(t: QuotationListData) {
                saveDataToSp(cacheKey, t)
                registEventBus()
                view.showSimapleListData(t, isRefresh)
                fhsIndexList = mutableListOf()
                fhsIndexList?.addAll(t.indexList ?: mutableListOf())
                subscribeIndexes()
            }
        })

        // The market list only feeds the view and the cache; it touches neither tracked list.
        var s = if (marketType == MarketType.US) "us" else "hk"
        val marketList = model.getMarketList(s)
        marketList?.subscribe(object : Observer<QuotationListData> {
            override fun onError(e: Throwable) {
                showViewError()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: QuotationListData) {
                saveDataToSp(cacheKey, t)
                registEventBus()
                view.showSimapleListData(t, isRefresh)
            }
        })

    }

    /**
     * The error view appears only when there is no model data, or when that data has no index
     * list, no market index item and no stock map; otherwise the stale content stays on screen.
     */
    private fun showViewError() {
        val isShowError = if (model.quotationListData != null) {
            model.quotationListData!!.indexList.isNullOrEmpty() &&
                    model.quotationListData!!.marketIndexItem == null &&
                    model.quotationListData!!.stockListMap.isNullOrEmpty()
        } else {
            true
        }
        if (isShowError) {
            view.showError()
        }
    }

    /**
     * Same unsubscribe-then-subscribe pass over stocks as the other subscribe paths, without
     * touching indexes.
     */
    private fun subscribeFDZQStocks() {
        unScribeFDZQStocks()
        stocks?.apply {
            for (stock in this) {
                QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
            }
        }
    }

    /**
     * Old stocks and indexes must be unsubscribed before loadData replaces the lists, or their
     * symbols would stay subscribed with nothing tracking them; pending redraws and EventBus
     * delivery stop first.
     */
    fun refreshData() {
        unregisterEventBus()
        resetScheduleRefresh()
        unScribeStocksAndIndexes()
        loadData(true)
    }

    private fun subScribeStocksAndIndexes() {
        subscribeIndexes()
        unScribeFDZQStocks()
        stocks?.apply {
            for (stock in this) {
                QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
            }
        }
    }

    private fun unScribeStocksAndIndexes() {
        unScribeFDZQStocks()
        unsubscribeIndex()
    }

    private fun unScribeFDZQStocks() {
        stocks?.apply {
            for (stock in this) {
                QuotationApi.getInstance().unsubscribeDyna(stock.market, stock.symbol)
            }
        }
    }

    /**
     * US indexes use the code as instrument with a market looked up from it, HK takes both from
     * the helper's pair, and other market types or a null pair are skipped. The pair is stored on
     * the index so the cache listener can match it.
     */
    private fun subscribeIndexes() {
        fhsIndexList?.apply {
            for (i in this) {
                var ss: Array<String>? = null
                if (marketType == MarketType.US) {
                    ss = arrayOf(ConvertDataHelper.getUSIndexMarket(i.code), i.code)
                } else if (marketType == MarketType.HK) {
                    ss = ConvertDataHelper.getHKIndexMarketInstrument(i.code)
                }
                ss ?: continue
                i.marketOfInstrument = ss.get(0)
                i.instrument = ss.get(1)
                QuotationApi.getInstance().subscribeDyna(ss.get(0), ss.get(1))
            }
        }
    }

    /**
     * Recomputes each pair from the code instead of reading the stored fields, so it works even
     * for entries subscribeIndexes never touched.
     */
    private fun unsubscribeIndex() {
        fhsIndexList?.apply {
            for (i in this) {
                var ss: Array<String>? = null
                if (marketType == MarketType.US) {
                    ss = arrayOf(ConvertDataHelper.getUSIndexMarket(i.code), i.code)
                } else if (marketType == MarketType.HK) {
                    ss = ConvertDataHelper.getHKIndexMarketInstrument(i.code)
                }
                ss ?: continue
                QuotationApi.getInstance().unsubscribeDyna(ss.get(0), ss.get(1))
            }
        }
    }

    /**
     * Runs only while the presenter is registered with EventBus, between onUserVisible or a loaded
     * result and onUserInvisible or refreshData.
     */
    @Subscribe
    fun onStockEvent(stockEvent: StockEvent) {
        Log.d(TAG, "onStockEvent")
        refreshStockListItem(stockEvent.stock)
    }

    fun refreshStockListItem(stock: Stock?) {
        // A null stock is ignored.
        stock ?: return
        view.refreshStockQuotation(stock)
    }

    /**
     * Coalesces requests so at most one full list redraw is pending, fired 1000 ms after the first
     * request; later calls in that window are dropped.
     */
    private fun scheduleReRefresh() {
        if (isScheduleRefresh) return
        isScheduleRefresh = true
        handler.postDelayed({
            view.refreshStockList()
            isScheduleRefresh = false
        }, 1000L)
    }

    private fun resetScheduleRefresh() {
        // A null token removes every pending callback and message on this handler, including a
        // scheduled redraw.
        handler.removeCallbacksAndMessages(null)
        isScheduleRefresh = false
    }

    override fun onUserVisible() {
        super.onUserVisible()
        registEventBus()
        // The first time the screen becomes visible with no data it loads with the loading view;
        // after that it only restores subscriptions.
        if (stocks == null) {
            loadData(false)
        } else {
            subScribeStocksAndIndexes()
        }
    }

    /**
     * Undoes onUserVisible: stops EventBus delivery, live quote subscriptions and any pending
     * redraw before resetting the view.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        unregisterEventBus()
        unScribeStocksAndIndexes()
        resetScheduleRefresh()
        view.resetViewState()
    }

    /**
     * Requests the market index for "us" or "hk" by the same rule as the cache key; unlike
     * showViewError, any error here shows the error view even when data is already on screen.
     */
    fun loadMarketIndex() {
        var s = if (marketType == MarketType.US) "us" else "hk"
        model.requestMarketIndex(s).subscribe(object : Observer<FdResult<MarketIndexItem>> {
            override fun onError(e: Throwable) {
                view.showError()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: FdResult<MarketIndexItem>) {
                view.refreshMarketIndex(t.data!!)
            }
        })
    }

}
