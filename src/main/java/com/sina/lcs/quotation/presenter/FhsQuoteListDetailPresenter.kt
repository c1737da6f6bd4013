/*
 * Loads one page of up to 50 stocks for the `industry`, sorted by rise or fall, keeps them in
 * `stocks` and subscribes each one to quote pushes through QuotationApi. Live changes come from
 * two sources, EventBus StockEvents and the GlobalCommonStockCache listener. Each source matches a
 * row by market and symbol, updates that row and queues a debounced `dynamicUpdate` on the view.
 * Visibility callbacks start and stop the event registration, the pending redraw, the in-flight
 * load and the push subscriptions together. `industry` must be set before any load, and `onCreate`
 * must be paired with `onDestroy`.
 */
package com.sina.lcs.quotation.presenter

import android.os.Handler
import android.util.Log

import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.FhsQuoteListDetailModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.QuoteSortType
import com.sina.lcs.quotation.view.FhsQuoteListDetailView
import com.sina.lcs.stock_chart.db.ConvertDataHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FhsQuoteListDetailPresenter(model: FhsQuoteListDetailModel, view: FhsQuoteListDetailView) : BaseFragmentPresenter<FhsQuoteListDetailModel, FhsQuoteListDetailView>(model, view) {
    /**
     * Holds the pending debounced redraw; removeHandlerMessages clears every callback on it.
     */
    private var handler = Handler()
    private var refreshTimeDelt = 250
    private var scheduleRefreshTime: Int = 0
    private var subscribe: Disposable? = null
    private val TAG = "DetailPresenter"

    /**
     * True while a redraw is queued, so a burst of updates collapses into one dynamicUpdate.
     */
    private var isScheduleRefresh = false

    /**
     * Null until the first non-empty load; onUserVisible uses null to decide between a full load
     * and a resubscribe, and the update paths and sort toggle return early on it.
     */
    private var stocks: List<Stock>? = null

    /**
     * HighDown is sent to the server as upDown "1", and any other value is sent as "0".
     */
    private var quoteSortType = QuoteSortType.HighDown

    /**
     * Registered in onCreate and removed in onDestroy; only the first row matching both market and
     * symbol is updated, and updates for symbols not in the list are ignored.
     */
    private val onUpdateCommonStockInfoListener = object : GlobalCommonStockCache.OnUpdateCommonStockInfoListener {
        override fun onUpdate(market: String?, instrument: String?, info: MCommonStockInfo?) {
            if (stocks == null) {
                return
            }
            for (stock in stocks!!) {
                if (stock.market == market && stock.symbol == instrument) {
                    stock.copy(ConvertDataHelper.setValuesForStock(stock, info))
                    schduleRefresh()
                    break
                }
            }
        }
    }

    private var scheduleRefreshTask = Runnable {
        Log.d(TAG, "scheduleRefreshTask-----")
    }

    private fun getScheduleRefreshTime(): Int {
        scheduleRefreshTime += if (getScheduleRefreshTime() < refreshTimeDelt * 4)
            refreshTimeDelt
        else
            0
        return scheduleRefreshTime
    }

    /**
     * Disposes the previous request first, so only the latest response reaches the view; results
     * are handled on the main thread, and isRefresh chooses between the progress view and
     * finishRefreshing.
     */
    private fun loadData(isRefresh: Boolean) {
        if (!isRefresh) {
            view.showProgress()
        }

        unsubscribe(subscribe)
        subscribe = model.loadData(industry, 0, 50)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty page shows the empty view but leaves the previously stored stocks in
                // place.
                if (it?.isEmpty() == true) {
                    view.showEmpty()
                    if (isRefresh) {
                        view.finishRefreshing()
                    }
                } else {
                    stocks = it;
                    view.refreshStockList(it);
                    // Callers have already unsubscribed the old list, so here the new rows are
                    // unsubscribed and then subscribed again.
                    registerEventBus();
                    unScribeFDZQStocks();
                    stocks?.forEach { stock -> (QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)) }
                    if (isRefresh) {
                        view.finishRefreshing()
                    }
                }
            }, {
                view.showError()
                if (isRefresh) {
                    view.finishRefreshing()
                }
            })
    }

    /**
     * EventBus throws if a subscriber registers twice, so the presenter checks before registering.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun removeHandlerMessages() {
        handler.removeCallbacksAndMessages(null);
        isScheduleRefresh = false;
    }

    /**
     * The first update posts a redraw 1200 ms later, and updates inside that window are absorbed
     * by the flag; updates at 0, 300 and 900 ms give one dynamicUpdate at 1200 ms, while a further
     * update at 1300 ms queues the next one at 2500 ms.
     */
    private fun schduleRefresh() {
        if (!isScheduleRefresh) {
            isScheduleRefresh = true;
            handler.postDelayed({
                Log.d(TAG, "scheduleRefreshTask-----")
                isScheduleRefresh = false;
                view.dynamicUpdate();
            }, 1200);
        }
    }

    private fun subscribeFDZQStocks() {
        unScribeFDZQStocks()
        stocks?.forEach { QuotationApi.getInstance().subscribeDyna(it.market, it.symbol) }
    }

    private fun unRigesterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun unScribeFDZQStocks() {
        stocks?.forEach { QuotationApi.getInstance().unsubscribeDyna(it.market, it.symbol) }
    }

    private fun unsubscribe(disposable: Disposable?) {
        disposable?.run {
            if (!isDisposed)
                this.dispose()
        }
    }

    /**
     * Tears down events, the queued redraw and subscriptions, writes the sort direction into
     * industry, then reloads with the progress view.
     */
    private fun updateStockDatas() {
        unRigesterEventBus();
        removeHandlerMessages();
        unScribeFDZQStocks();
        industry.setUpDown(if (quoteSortType == QuoteSortType.HighDown) "1" else "0");
        loadData(false)
    }

    /**
     * Must be assigned before loadData runs, or the lateinit access throws.
     */
    lateinit var industry: Industry

    /**
     * The argument is the current order, and it is flipped; any other value keeps the stored order
     * but still updates the title bar and reloads.
     */
    fun checkRaiseAndDownPriceLabel(quoteSortType: QuoteSortType) {
        if (stocks == null) {
            return
        }

        when (quoteSortType) {
            QuoteSortType.HighDown -> this.quoteSortType = QuoteSortType.DownHigh;
            QuoteSortType.DownHigh -> this.quoteSortType = QuoteSortType.HighDown;
            else -> {

            }
        }
        view.updateViewPageFragmentTitleBarState(this.quoteSortType);
        updateStockDatas();
    }

    fun onCreate() {
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    override fun onDestroy() {
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    /**
     * Matches on both market and symbol, like the cache listener.
     */
    @Subscribe
    fun onStockEvent(stockEvent: StockEvent) {
        Log.d(TAG, "onStockEvent")
        if (stocks == null) {
            return
        }
        // The redraw is deferred through schduleRefresh, so a run of pushes redraws the list once.
        for (stock in stocks!!) {
            if (stock.market == stockEvent.stock.market && stock.symbol == stockEvent.stock.symbol) {
                stock.copy(stockEvent.stock)
                schduleRefresh()
                break
            }
        }
    }

    /**
     * Stops every update source but keeps stocks, so the page can resume later without a network
     * load.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        unRigesterEventBus()
        removeHandlerMessages()
        unsubscribe(subscribe)
        unScribeFDZQStocks()
        view.resetViewState()
    }

    /**
     * For a cached list, rows keep their last values until new pushes arrive, because nothing is
     * reloaded.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if (stocks == null) {
            loadData(false)
        } else {
            registerEventBus();
            unScribeFDZQStocks();
            stocks?.forEach { QuotationApi.getInstance().subscribeDyna(it.market, it.symbol) }
        }
    }

    /**
     * This is the refresh path: it skips the progress view and calls finishRefreshing when the load
     * ends, whether with rows, empty or in error.
     */
    fun refreshData() {
        // Same teardown as updateStockDatas, but the sort direction in industry is left unchanged.
        unRigesterEventBus();
        removeHandlerMessages();
        unScribeFDZQStocks();
        loadData(true)
    }
}
