/*
 * Builds the stock list for one industry range and fills in each stock's name. loadData asks
 * SocketApi for the range's instrument codes through a hand-written ObservableEmitter. Its onNext
 * turns each code into a Stock carrying the industry's exchange and market, joins the
 * "symbol.exchange" keys into one comma-separated string, and hands both to getList. getList
 * fetches stock infos over HTTP inside viewModelScope and copies the names onto matching stocks.
 * It then sets processModel to "success" and publishes the list through stockListModel, or sets
 * processModel to "error" when the onError block runs.
 */
package com.sina.lcs.aquote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coroutine.safeLaunch
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.provider.SocketApi
import com.sina.lcs.quotation.api.MvvmCommonApi
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import kotlinx.coroutines.launch

class FhsQuoteListDetailVm: ViewModel() {

    /**
     * Carries "loading" (only on a non-refresh load), "success" or "error".
     */
    val processModel = MutableLiveData<String>()

    /**
     * Receives the same Stock objects that loadData built, with names filled in by getList.
     */
    val stockListModel = MutableLiveData<MutableList<Stock>>()



    // Four-digit HK codes get a leading zero
    fun Stock.getDisPalycode(): String {
        // For example, symbol "0005" on an exchange starting with "HK" becomes "00005". Five-digit
        // codes, null symbols and other exchanges are returned unchanged.
        if (exchange?.startsWith("HK") == true && symbol?.length == 4) {
            return "0${symbol}"
        }
        return symbol
    }
    /**
     * Produces the key compared against stockMap keys. For example, "00005" on "HKEX" gives
     * "00005.HKEX".
     */
    fun Stock.getExchangeSymbol() = "${symbol}.${exchange}"


    // Loads the names for the given codes and publishes the filled list
    fun getList(stocksCodes: String, stockList: MutableList<Stock>) {
        viewModelScope.safeLaunch {
            onLaunch {


                // stocksCodes is the comma-joined key string that loadData builds from the same
                // stocks as stockList.
                val stockInfoResult = ApiClientFactory.create(MvvmCommonApi::class.java, Domain.apistock_fdzq).getStockInfos("",stocksCodes)

                // Every stock is checked against every map entry. A stock with no matching key
                // keeps whatever name it already had.
                stockList.forEach { stock ->
                    stockInfoResult.data.stockMap.forEach {
                        if (stock.getExchangeSymbol() == it.key) {
                            stock.name = it.value.name
                        }
                    }
                }
                // The status is set before the list is published, so status observers see
                // "success" before the list observer fires.
                processModel.value = "success"
                stockListModel.value = stockList

            }
            onError {
                processModel.value = "error"
            }
        }
    }


    fun loadData(isRefresh: Boolean, industry: Industry, startId: Long, endId: Long) {
        // A refresh does not post "loading".
        if(!isRefresh) {
            processModel.value = "loading"
        }
        SocketApi.requestInstrumentList(industry, startId, endId, object : ObservableEmitter<List<String>> {
            override fun onComplete() {

            }

            override fun setDisposable(d: Disposable?) {

            }

            override fun setCancellable(c: Cancellable?) {

            }

            override fun isDisposed(): Boolean = false

            override fun serialize(): ObservableEmitter<List<String>> = serialize()

            override fun tryOnError(t: Throwable): Boolean = false


            override fun onNext(t: List<String>) {
                val list: MutableList<Stock> = arrayListOf()
                val codes = StringBuilder()
                t.forEach {
                    val stock = Stock()
                    stock.exchange = industry.exchange
                    stock.market = industry.market
                    stock.symbol = it
                    // The padding runs after exchange is set, because getDisPalycode reads
                    // exchange to decide.
                    stock.symbol = stock.getDisPalycode()
                    stock.exchange = industry.exchange
                    codes.append("${stock.getExchangeSymbol()},")
                    list.add(stock)
                }

                // Drops the trailing comma, so "00005.HKEX,00011.HKEX," becomes
                // "00005.HKEX,00011.HKEX". An empty code list gives "", and getList still runs.
                var cs = codes.toString()
                if (cs.endsWith(",")) {
                    cs = cs.substring(0, cs.length-1)
                }

                getList(cs, list)

            }

            override fun onError(t: Throwable) {
                // viewModelScope runs on the main dispatcher, so the LiveData value is set on the
                // main thread.
                viewModelScope.launch {
                    processModel.value = "error"
                }
            }
        })
    }
}
