/*
 * Shows the holdings of one mock-trading account as a list, keeps their prices live from quote
 * pushes, and relays row taps to the rest of the app. getInstance stores the account id and type
 * in arguments, and initView reads them back. onViewCreated sets up the list and issues the first
 * account request. A successful response replaces mHoldData, rebuilds symbols, subscribes quotes
 * and fills the adapter. Each quote push recomputes the matching rows on the UI thread. onPause
 * drops the subscription and onResume restores it from symbols.
 */
package com.sina.licaishi.mock_trade.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener
import com.sina.lcs.co_quote_service.service.QuoteWrap
import com.sina.licaishi.mock_trade.MockTradeInitHelper
import com.sina.licaishi.mock_trade.R
import com.sina.licaishi.mock_trade.TradeBaseFragment
import com.sina.licaishi.mock_trade.adapter.MockTradeAnalogHoldAdapter
import com.sina.licaishi.mock_trade.api.StockApi
import com.sina.licaishi.mock_trade.event.TradeEvent
import com.sina.licaishi.mock_trade.model.MAccountData
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.mock_trade_fragment_hold.*
import org.greenrobot.eventbus.EventBus

class TradeHoldFragment : TradeBaseFragment() {
    var account_id: String? = null
    var adapter: MockTradeAnalogHoldAdapter? = null
    /**
     * Rebuilt from every non-empty response and reused by onResume to resubscribe.
     */
    val symbols: MutableList<String> = ArrayList()
    /**
     * The list given to the adapter; quote pushes change its rows in place.
     */
    val mHoldData: MutableList<MAccountData.HoldInfoBean> = ArrayList()
    /**
     * 1 or any other value selects which event names are reported and which TradeEvent codes are
     * posted.
     */
    var type_fragment: Int = 0


    fun initRecyclerView() {
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with an empty list and only gets rows once the first successful
        // response arrives.
        adapter = MockTradeAnalogHoldAdapter(activity, 1, type_fragment, ArrayList(), object : MockTradeAnalogHoldAdapter.StockOperationClickListener {
            override fun onBuyClick(infoBean: MAccountData.HoldInfoBean) {
                if (type_fragment == 1) {
                    val event = ReportEvent()
                    event.setEventName("模拟交易_买入_持仓股票_买入")
                    event.setSymbol(infoBean.symbol)
                    event.setStockName(infoBean.name)
                    EventReporter.report(event)
                    // With type 1, a buy tap posts code 1 and leaves the row's open flag as it is.
                    EventBus.getDefault().post(TradeEvent(infoBean.symbol, 1))
                } else {
                    val event = ReportEvent()
                    event.setEventName("模拟交易_卖出_持仓股票_买入")
                    event.setSymbol(infoBean.symbol)
                    event.setStockName(infoBean.name)
                    EventReporter.report(event)
                    // Otherwise the row's open flag is cleared and the list redrawn before code 3
                    // is posted.
                    infoBean.setOpen(false)
                    adapter?.notifyDataSetChanged()
                    EventBus.getDefault().post(TradeEvent(infoBean.symbol, 3))
                }
            }

            override fun onQuoteClick(infoBean: MAccountData.HoldInfoBean) {
                if (type_fragment == 1) {
                    val event = ReportEvent()
                    event.setEventName("模拟交易_买入_持仓股票_行情")
                    event.setSymbol(infoBean.symbol)
                    event.setStockName(infoBean.name)
                    EventReporter.report(event)
                } else {
                    val event = ReportEvent()
                    event.setEventName("模拟交易_卖出_持仓股票_行情")
                    event.setSymbol(infoBean.symbol)
                    event.setStockName(infoBean.name)
                    EventReporter.report(event)
                }
                // Both branches only differ in the reported name; the quote screen opens either
                // way.
                MockTradeInitHelper.getInstance().mockTradeService.showStockQuote(activity, infoBean.symbol)
            }

            override fun onSellClick(infoBean: MAccountData.HoldInfoBean) {
                if (type_fragment == 1) {
                    val event = ReportEvent()
                    event.setEventName("模拟交易_买入_持仓股票_卖出")
                    event.setSymbol(infoBean.symbol)
                    event.setStockName(infoBean.name)
                    EventReporter.report(event)
                    infoBean.setOpen(false)
                    adapter?.notifyDataSetChanged()
                    // With type 1, a sell tap clears the open flag and posts code 2 with the
                    // available amount; otherwise code 4 is posted with no flag change.
                    EventBus.getDefault().post(TradeEvent(infoBean.symbol, 2, infoBean.available))
                } else {
                    val event = ReportEvent()
                    event.setEventName("模拟交易_卖出_持仓股票_卖出")
                    event.setSymbol(infoBean.symbol)
                    event.setStockName(infoBean.name)
                    EventReporter.report(event)
                    EventBus.getDefault().post(TradeEvent(infoBean.symbol, 4, infoBean.available))
                }
            }

            override fun onFamouseClick(infoBean: MAccountData.HoldInfoBean) {

            }
        })
        recycler.adapter = adapter
        // The spinner stays up until the first account response replaces it with the empty,
        // error or content state.
        progress_layout.showProgress()

        // Pull-to-refresh goes through reloadData, so it also disables load-more each time.
        refresh_layout.setOnRefreshListener { reloadData() }
    }


    override fun getLayoutId(): Int {
        return R.layout.mock_trade_fragment_hold
    }

    override fun initView() {
        account_id = arguments?.getString("accountId")
        // The !! throws if the fragment has no arguments; getInstance always sets both keys.
        type_fragment = arguments?.getInt("type_fragment")!!
    }


    private fun requestAccountData() {
        StockApi.queryAccountData(this, account_id, object : ResponseCallback<MAccountData>() {
            override fun onFailure(code: Int, msg: String) {
                // The "finishRefresh" string is posted on every outcome, failure included.
                EventBus.getDefault().post("finishRefresh")
                // A failed reload keeps rows already shown; the error state only appears when
                // nothing has loaded.
                if (mHoldData.isEmpty()) {
                    progress_layout?.showError()
                }
                refresh_layout?.finishRefresh()
            }

            override fun onSuccess(t: MAccountData?) {
                EventBus.getDefault().post("finishRefresh")
                // A null body keeps the current list. It still ends the refresh, and with nothing
                // listed yet the empty state replaces the spinner.
                if (t == null) {
                    if (mHoldData.isEmpty()) {
                        progress_layout?.showEmpty()
                    }
                    refresh_layout?.finishRefresh()
                    return
                }
                // The whole account object goes out on EventBus before the list is replaced.
                EventBus.getDefault().post(t)
                mHoldData.clear()
                mHoldData.addAll(t.hold_info)
                if (mHoldData.isEmpty()) {
                    // An empty response does not clear symbols, so onResume can still subscribe
                    // the previous set.
                    progress_layout.showEmpty()
                } else {
                    symbols.clear()
                    mHoldData.forEach  {
                        symbols.add(it.symbol)
                    }

                    // Quotes are resubscribed before the adapter gets the new rows.
                    refreshQuote(symbols)
                    adapter?.setData(mHoldData)
                    progress_layout.showContent()

                }

                refresh_layout.finishRefresh()
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // No pushes are handled while paused; onResume subscribes again.
        StockApi.unsubscribeQuotes(quoteListener)
    }

    override fun onResume() {
        super.onResume()
        // Nothing is subscribed before the first non-empty response has filled symbols.
        if (symbols.isNotEmpty()) {
            StockApi.subscribeQuotes(symbols, quoteListener)
        }
    }

    private val quoteListener = object : AbstractQuoteListener() {
        override fun onReceive(quoteWrap: QuoteWrap) {
            if (quoteWrap.dyna != null) {
                // Only pushes carrying dyna are used; the update is posted to rootView so it runs
                // on the UI thread, and the !! throws if rootView is null.
                rootView!!.post(Runnable { upDateDyna(quoteWrap) })
            }
        }
    }

    fun refreshQuote(symbols: List<String>?) {
        // Returns quietly when the fragment is detached.
        if (activity == null || context == null) return
        if (symbols == null || symbols.isEmpty()) return
        // Unsubscribing first keeps the listener from being registered twice across reloads.
        StockApi.unsubscribeQuotes(quoteListener)
        StockApi.subscribeQuotes(symbols, quoteListener)
    }

    private fun upDateDyna(quoteWrap: QuoteWrap) {
        // Every push recomputes the matching rows and refreshes the adapter. Rows are matched by
        // name, not symbol.
        mHoldData.forEach {
            if (it.name == quoteWrap.instrumentName) {
                // A lastPrice of 0.0 falls back to closePrice; for example, last 0.0 and close
                // 11.8 sets the price to 11.8.
                if (quoteWrap.dyna.lastPrice != 0.0) {
                    it.setPrice(quoteWrap.dyna.lastPrice)
                } else {
                    it.setPrice(quoteWrap.dyna.closePrice)
                }

                it.setValue(computeQuoteValue(it))
                it.setRiseValue(computeQuoteWin(it))
                it.setRiseRate(computeQuoteWinRate(it))
            }

        }
        adapter?.setData(mHoldData)
    }


    /**
     * Market value is price times held amount: price 12.5 with hold 200 gives 2500.0.
     */
    fun computeQuoteValue(quote: MAccountData.HoldInfoBean): Double {
        return quote.price * quote.hold
    }

    /**
     * @return 盈亏
     */
    fun computeQuoteWin(quote: MAccountData.HoldInfoBean): Double {
        // Subtracts the cost basis from the value: cost 10 and hold 200 give 2500.0 - 2000.0 =
        // 500.0.
        return computeQuoteValue(quote) - quote.cost * quote.hold
    }

    /**
     * @return 收益率
     */
    fun computeQuoteWinRate(quote: MAccountData.HoldInfoBean): Double {
        // Ratio minus one: 12.5 / 10 - 1 = 0.25; a cost of 0 yields Infinity or NaN under Double
        // division instead of throwing.
        return quote.price / quote.cost - 1
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The list and adapter must exist before the request, because its callback writes to the
        // adapter.
        requestAccountData()
    }

    companion object {
        /**
         * Writes the two argument keys that initView reads; a fragment is always returned despite
         * the nullable type.
         */
        fun getInstance(accountId: String?, type: Int): TradeHoldFragment? {
            val fragment = TradeHoldFragment()
            val bundle = Bundle()
            bundle.putString("accountId", accountId)
            bundle.putInt("type_fragment", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun reloadData() {
        requestAccountData()
        // Load-more is switched off after every reload request.
        refresh_layout?.setEnableLoadMore(false)
    }


}
